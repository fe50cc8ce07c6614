/*
 * Declares a controller whose protected constructor passes a null lifecycle to BaseController.
 */
package cn.daltefen.shrd.ui.mine.history.pushHistory

import cn.daltefen.shrd.base.BaseController

class PushHistoryController protected constructor() : BaseController(null)
