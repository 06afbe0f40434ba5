/*
 * Wraps the JSON words array so Gson can parse it into Word objects.
 */
package com.melterio.memoryword.http.models

import com.google.gson.annotations.SerializedName

class WordList {
    @SerializedName("words")
    var words: List<Word> = emptyList()
}
