package com.melterio.memoryword.http.models

import com.google.gson.annotations.SerializedName as b
import java.util.stream.Collectors

class Word {
    @b("wordExplain")
    private var wordExplain: List<String> = emptyList()

    @b("name")
    var name: String? = null

    @b("id")
    var id: Int = 0

    /**
     * Explanations joined one per line.
     */
    fun getWordExplain(): String {
        return wordExplain.stream().map { obj: String -> obj }.collect(Collectors.joining("\n"))
    }

    fun setWordExplain(wordExplain: List<String>) {
        this.wordExplain = wordExplain
    }

    @b("level")
    var level: Int = 0

    @b("parent")
    var parent: Int? = null

    @b("phonetic")
    var phonetic: String? = null

    var isArrowDown = false

    var showExplain: Boolean = false

    var hashChild: Boolean = false
}
