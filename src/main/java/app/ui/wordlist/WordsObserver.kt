package app.ui.wordlist

import androidx.lifecycle.Observer
import com.melterio.memoryword.http.models.Word
import com.melterio.memoryword.ui.home.HomeFragment

class WordsObserver<T> (private val fragment: HomeFragment):Observer<T> {
    override fun onChanged(s: T) {
        val data=s as List<Word>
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
