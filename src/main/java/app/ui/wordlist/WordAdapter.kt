/*
 * Binds Word objects from a shared LinkedList to rows that show the name, phonetic, explanation
 * and an expand arrow. Each bind sets visibility, indentation and the arrow image again from the
 * word's own flags, because a recycled holder keeps whatever its previous row set. Tap handlers
 * are attached on every bind: ExplainClickListener goes on the row and ArrowClickListener goes on
 * the arrow. The arrow handler forwards the word id to the optional listener.
 */
package app.ui.wordlist

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.melterio.memoryword.R
import com.melterio.memoryword.http.models.Word
import java.util.LinkedList

class WordAdapter(private val words: LinkedList<Word>) :
    RecyclerView.Adapter<WordAdapter.WordViewHolder>() {
     /**
      * This is optional; ArrowClickListener ignores arrow taps while it is null.
      */
     var listener: OnWordClickListener? = null

    // 定义一个接口，用于监听单词箭头点击事件
    interface OnWordClickListener {
        fun onItemClick(wordId: Int)
    }

    // 获取列表中元素的数量
    override fun getItemCount(): Int = words.size

    // 将数据与ViewHolder绑定
    override fun onBindViewHolder(holder: WordViewHolder, position: Int) {
        // words is a LinkedList, so indexed access walks the list, and its cost grows with the
        // position.
        val word = words[position]
        holder.nameView.text = word.name
        holder.phoneticView.text = word.phonetic
        holder.explainView.text = word.getWordExplain()
        // Stored here so that ExplainClickListener can read and flip this word's showExplain flag.
        holder.word = word
        val context = holder.rootView.context
        val level = word.level
        // Example: level 2 with a level_margin of 16px gives a 32px left padding, and level 0 rows
        // get no indent.
        val indent = level * context.resources.getDimensionPixelSize(R.dimen.level_margin) // 根据level计算缩进距离
        holder.rootView.setOnClickListener(ExplainClickListener(holder)) // 添加点击事件监听器
        if (word.phonetic.isNullOrBlank()) {
            holder.phoneticView.visibility = View.GONE // 根据是否有音标来显示或隐藏音标TextView
        } else {
            holder.phoneticView.visibility = View.VISIBLE // 根据是否有音标来显示或隐藏音标TextView

        }
        if (holder.word!!.showExplain) {
            holder.explainView.visibility = View.VISIBLE // 根据showExplain来显示或隐藏解释TextView
        } else {
            holder.explainView.visibility = View.GONE // 根据showExplain来显示或隐藏解释TextView
        }
        // 保留原始的上方、右侧和下方的填充值，只修改左侧的填充值
        holder.rootView.setPadding(
            indent,
            holder.rootView.paddingTop,
            holder.rootView.paddingRight,
            holder.rootView.paddingBottom
        )
        // INVISIBLE rather than GONE keeps the arrow's space in the layout for words without
        // children.
        if (word.hasChild) {
            holder.arrowView.visibility = View.VISIBLE
        } else {
            holder.arrowView.visibility = View.INVISIBLE
        }
        if (word.isArrowDown) {
            holder.arrowView.setImageDrawable(
                context.resources.getDrawable(
                    R.drawable.up_to_down,
                    null
                )
            )
        } else {
            holder.arrowView.setImageDrawable(
                context.resources.getDrawable(
                    R.drawable.left_to_right,
                    null
                )
            )
        }
        // A new listener is created on each bind, so it captures the word now at this position
        // rather than one from an earlier use of the holder.
        holder.arrowView.setOnClickListener(
            ArrowClickListener(
                this,
                word,
                holder,
                context
            )
        )
    }

    // 创建一个新的ViewHolder
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): WordViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.adapter_word_view, parent, false)
        return WordViewHolder(view)
    }

    // 定义一个ViewHolder，持有对视图元素的引用
    class WordViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val rootView: View = view
        var word: Word? = null
        val nameView: TextView = view.findViewById(R.id.word_name) // 显示单词内容
        val explainView: TextView = view.findViewById(R.id.word_explain) // 显示单词解释
        val phoneticView: TextView = view.findViewById(R.id.word_phonetic) // 显示单词音标
        val arrowView: ImageView = view.findViewById(R.id.image_view)
    }


}
