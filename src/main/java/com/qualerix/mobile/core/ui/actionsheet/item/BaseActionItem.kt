package com.qualerix.mobile.core.ui.actionsheet.item

import com.qualerix.mobile.viewcomponent.recyclerview.item.BaseItem

/**
 * BaseItem
 */
abstract class BaseActionItem<T>(data: T) : BaseItem<T>(data)
