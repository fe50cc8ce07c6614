/*
 * Stores a typed search word in the activity's local word history, using the word as its own
 * label.
 */
package cn.daltefen.shrd.ui.search

import cache.CacheEntity

internal class SaveSearchWordTask(private val activity: SearchActivity, private val word: String) {

    suspend fun execute() {
        activity.searchRepository.saveLocalWords(CacheEntity(1, word, word))
    }
}
