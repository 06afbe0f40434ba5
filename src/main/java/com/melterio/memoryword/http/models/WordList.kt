package com.melterio.memoryword.http.models

import e.b.b.b0.b

class WordList {
    @b("words")
    var words: List<Word> = emptyList()
}
