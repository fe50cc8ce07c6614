/*
 * Splits the filter-option map from the search-options request into four lists and passes them to
 * the callback in the fixed order delegation, nation, party, pinyin.
 */
package cn.daltefen.shrd.ui.search

import androidx.collection.ArrayMap
import cn.bratetia.http.subscriber.SimpleObserverSubscriber
import cn.daltefen.shrd.body.ConditionBody

class ConditionsSubscriber(private val method: (ArrayList<ConditionBody>, ArrayList<ConditionBody>, ArrayList<ConditionBody>, ArrayList<ConditionBody>) -> Unit) : SimpleObserverSubscriber<ArrayMap<String, ArrayList<ConditionBody>>>() {

    override fun onNext(t: ArrayMap<String, ArrayList<ConditionBody>>) {
        super.onNext(t)
        // A missing key yields a fresh empty list, so the callback never receives null.
        val l1: ArrayList<ConditionBody> = t.get("delegation") ?: ArrayList()
        val l2: ArrayList<ConditionBody> = t.get("nation") ?: ArrayList()
        val l3: ArrayList<ConditionBody> = t.get("party") ?: ArrayList()
        val l4: ArrayList<ConditionBody> = t.get("pinyin") ?: ArrayList()
        method.invoke(l1, l2, l3, l4)
    }

}
