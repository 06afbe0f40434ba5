/*
 * Holds observable state for the word list screen: the loaded words, a visibility flag and a fixed
 * placeholder text.
 */
package app.ui.wordlist

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.melterio.memoryword.http.models.Word

class HomeViewModel : ViewModel() {

    val text = MutableLiveData<String>().apply {
        value = "This is home fragment"
    }

    val wordsLiveData = MutableLiveData<List<Word>>()
    val visibleLiveData = MutableLiveData<Boolean>()
}
