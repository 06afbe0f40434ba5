/*
 * Holds a fixed spelling-rule text about consecutive vowels and publishes it once, at
 * construction, through LiveData for observing views.
 */
package app.obteno

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

class GalleryViewModel : ViewModel() {
    private var ruleText: String ="元音字母不能连续发音, 所以一般英语中出现两个连续的元音字母时,其中一个不发音; 如果是词根或词缀连接处是两个元音字母, 则需要添加连字符或者置换位置,比如:\n" +
            "able -> abel + -ity -> ability"
    val liveRuleText =MutableLiveData<String>()

    init {
        liveRuleText.value=ruleText
    }
}
