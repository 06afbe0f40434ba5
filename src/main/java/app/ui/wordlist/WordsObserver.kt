/*
 * Rebuilds the fragment's lists when new words arrive. sourceList receives every word, wordList
 * receives only the level-0 words, and then the whole adapter is refreshed.
 */
package app.ui.wordlist

import androidx.lifecycle.Observer
import com.melterio.memoryword.http.models.Word
import com.melterio.memoryword.ui.home.HomeFragment

class WordsObserver (private val fragment: HomeFragment):Observer<List<Word>> {
    override fun onChanged(data: List<Word>) {
        // Clearing first keeps repeated updates from piling up duplicate words.
        fragment.sourceList.clear()
        fragment.wordList.clear()
        fragment.sourceList.addAll(data)
        fragment.sourceList.forEach{
            if(it.level==0){
                fragment.wordList.add(it)
            }
        }
        fragment.adapter!!.notifyDataSetChanged()
    }
}
