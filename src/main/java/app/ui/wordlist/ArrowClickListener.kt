/*
 * Toggles a word's expand arrow. It flips isArrowDown, swaps the image between the down and right
 * drawables, and then passes the word id to the adapter's listener.
 */
package app.ui.wordlist

import android.content.Context
import android.view.View
import com.melterio.memoryword.R
import com.melterio.memoryword.http.models.Word

class ArrowClickListener(
    private val adapter: WordAdapter,
    private val word: Word,
    private val holder: WordAdapter.WordViewHolder,
    private val context: Context
) :
    View.OnClickListener {
    override fun onClick(v: View?) {
        // With no listener attached, the tap does nothing, so the arrow state and image change
        // only when someone handles the id.
        if (adapter.listener != null) {
            if (word.isArrowDown) {
                word.isArrowDown = false
                holder.arrowView.setImageDrawable(
                    context.resources.getDrawable(
                        R.drawable.left_to_right,
                        null
                    )
                )
            } else {
                word.isArrowDown = true
                holder.arrowView.setImageDrawable(
                    context.resources.getDrawable(
                        R.drawable.up_to_down,
                        null
                    )
                )
            }
            adapter.listener?.onItemClick(word.id)
        }
    }

}
