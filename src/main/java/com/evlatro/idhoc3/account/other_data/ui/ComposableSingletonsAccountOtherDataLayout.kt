/*
 * Builds a preview body from ten sample code-description entries, keyed 0 through 9, and passes
 * the map to Body.
 */
package com.evlatro.idhoc3.account.other_data.ui

import androidx.compose.runtime.Composable
import com.evlatro.idhoc3.miscellanea.GenericCodeDescriptionObject

@Suppress("ClassName")
internal object ComposableSingletonsAccountOtherDataLayout {
  val bodyWithSampleData: @Composable () -> Unit = {

    val sampleDataMap: MutableMap<Int, GenericCodeDescriptionObject> = mutableMapOf()
    for (i in 0..9) {
      val code = "Title $i"
      sampleDataMap.put(key = i, value = GenericCodeDescriptionObject(code, "Value $i"))
    }

    Body(sampleDataMap)
  }
}
