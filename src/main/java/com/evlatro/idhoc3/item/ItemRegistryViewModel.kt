/*
 * Loads an item image by file name off the main thread and exposes it as observable UI state,
 * which stays null until a load finishes.
 */
package com.evlatro.idhoc3.item

import android.graphics.Bitmap
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.evlatro.idhoc3.miscellanea.ImageHelper2
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

@HiltViewModel
class ItemRegistryViewModel @Inject constructor(
    private val imageHelper2: ImageHelper2
) : ViewModel() {
    private val _imageBitmap = MutableLiveData<Bitmap?>(null)
    val imageBitmap: LiveData<Bitmap?> = _imageBitmap

    fun loadImage(fileName: String) {
        viewModelScope.launch {
            withContext(Dispatchers.IO) {
                // postValue is needed because this block runs on an IO thread, where setValue
                // would throw.
                _imageBitmap.postValue(imageHelper2.getImage(fileName))
            }
        }
    }
}
