/*
 * Declares a controller with no members of its own that hands the given Lifecycle to
 * BaseController.
 */
package cn.daltefen.shrd.ui.main.fragment.stmine.meeting

import androidx.compose.runtime.internal.StabilityInferred
import androidx.lifecycle.Lifecycle
import cn.daltefen.shrd.base.BaseController

@StabilityInferred(parameters = 0)
class MeetingQrCodeController(lifecycle: Lifecycle) : BaseController(lifecycle)
