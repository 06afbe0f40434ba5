package com.melterio.memoryword.http

import com.google.gson.Gson
import com.melterio.memoryword.http.models.Word
import com.melterio.memoryword.http.models.WordList
import java.net.URL

/**
 * 从单词服务器取单词列表 (JSON: {"words": [...]})
 * @param url 单词列表的地址, 见 R.string.word_server_url
 */
class WordClient(private val url: String) {

    /**
     * 取回全部单词, 并标出有子单词的单词 (hasChild); 取不到时抛出 IOException
     */
    fun fetchWords(): List<Word> {
        val words = URL(url).openStream().reader().use {
            Gson().fromJson(it, WordList::class.java).words
        }
        val parents = words.mapNotNull { it.parent }.toSet()
        words.forEach { it.hasChild = it.id in parents }
        return words
    }
}
