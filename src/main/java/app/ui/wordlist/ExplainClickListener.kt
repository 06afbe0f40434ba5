/*
 * Shows or hides a word's explanation on tap, keeping the word's showExplain flag in step with the
 * view so that rebinding restores the same state.
 */
package app.ui.wordlist

import android.view.View

class ExplainClickListener(private val holder: WordAdapter.WordViewHolder) : View.OnClickListener {
    override fun onClick(v: View?) {
        // 点击时切换单词解释的显示或隐藏
        if (holder.word!!.getWordExplain().isBlank()) {
            // A blank explanation leaves both the flag and the view untouched.
            return
        }
        if (holder.word!!.showExplain) {
            holder.word!!.showExplain = false
            holder.explainView.visibility = View.GONE
        } else {
            holder.word!!.showExplain = true
            holder.explainView.visibility = View.VISIBLE
        }
    }

}
