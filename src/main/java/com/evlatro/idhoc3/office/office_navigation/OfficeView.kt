/*
 * Inflates an office list-item layout into itself and keeps its five text fields in step with a
 * view model it creates. Observers on the model's office and account data both call configView,
 * which copies the model's values into the bound text views. Observers are removed on detach and
 * added again on attach.
 */
package com.evlatro.idhoc3.office.office_navigation

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import androidx.lifecycle.LifecycleOwner
import com.evlatro.idhoc3.databinding.OfficeZoomListItemLayoutBinding

class OfficeView @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null,
    defStyle: Int = 0
) : LinearLayout(context, attributeSet, defStyle)
{
    /**
     * Passing true attaches the inflated layout as this view's children.
     */
    private val binding = OfficeZoomListItemLayoutBinding.inflate(LayoutInflater.from(context), this, true)

    /**
     * Each OfficeView owns its own model, so callers supply data through this property.
     */
    val officeViewModel: OfficeNavigationViewModel = OfficeNavigationViewModel()

    init
    {
        attachObserver()
    }

    private fun attachObserver()
    {
        // The context must be a LifecycleOwner or this cast throws, so the view can only be built
        // from such a host. Updates stop when that owner's lifecycle ends or the view is detached.
        officeViewModel.office.observe(context as LifecycleOwner) {
            configView(officeViewModel)
        }

        officeViewModel.account.observe(context as LifecycleOwner) {
            configView(officeViewModel)
        }
    }

    override fun onAttachedToWindow()
    {
        super.onAttachedToWindow()
        // The first attach after init skips this because observers already exist. Checking only
        // office is enough because detach removes both sets together.
        if (!officeViewModel.office.hasObservers()) attachObserver()
    }

    override fun onDetachedFromWindow()
    {
        officeViewModel.office.removeObservers(context as LifecycleOwner)
        officeViewModel.account.removeObservers(context as LifecycleOwner)
        super.onDetachedFromWindow()
    }

    private fun configView(viewModel: OfficeNavigationViewModel?)
    {
        // Every caller passes the non-null model, so each field receives its value from it.
        binding.tvOfficeZoomCode.text           = viewModel?.getCode()
        binding.tvOfficeZoomDescription.text    = viewModel?.getDescription()
        binding.tvOfficeZoomAddress.text        = viewModel?.getCompleteAddress()
        binding.tvOfficeZoomEmailAddress.text   = viewModel?.getEmailAddress()
        binding.tvOfficeZoomState.text          = viewModel?.getState()
    }
}
