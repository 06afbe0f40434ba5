/*
 * Describes one word entry that Gson fills from JSON. Its id, parent and level place it in a tree,
 * and the last three flags have no JSON name mapping.
 */
package com.melterio.memoryword.http.models

import com.google.gson.annotations.SerializedName
import java.util.stream.Collectors

class Word {
    @SerializedName("wordExplain")
    private var wordExplain: List<String> = emptyList()

    @SerializedName("name")
    var name: String? = null

    @SerializedName("id")
    var id: Int = 0

    /**
     * Explanations joined one per line.
     */
    fun getWordExplain(): String {
        return wordExplain.stream().collect(Collectors.joining("\n"))
    }

    fun setWordExplain(wordExplain: List<String>) {
        this.wordExplain = wordExplain
    }

    @SerializedName("level")
    var level: Int = 0

    @SerializedName("parent")
    var parent: Int? = null

    @SerializedName("phonetic")
    var phonetic: String? = null

    /**
     * Set true for each word on a search path in HomeFragment, and false when a word is removed by
     * collapsing its parent.
     */
    var isArrowDown = false

    var showExplain: Boolean = false

    var hasChild: Boolean = false
}
