package com.melterio.memoryword.http.models

import com.google.gson.annotations.SerializedName as b

class WordList {
    @b("words")
    var words: List<Word> = emptyList()
}
