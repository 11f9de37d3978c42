/*
 * Binds a list item offering two mutually exclusive buttons, built from the first two entries of
 * the element's property buttons, and records the chosen one in the inherited editedMap. Binding
 * shows each button's icon and name and hides the second when there is only one. It then restores
 * a selection from singleSelection or the first saved action. Clicks and that restore both go
 * through select, which flips the two selection flags and views and keeps at most one of the two
 * abilities as a key in editedMap. onChecked only enables or disables both buttons.
 */
package com.qualerix.mobile.scene.app.adapter.item.iot

import android.view.View
import com.qualerix.mobile.appbase.widget.recyclerview.item.BaseViewHolder
import com.qualerix.mobile.viewcomponent.imageloader.ImageLoad
import com.qualerix.mobile.scene.app.R
import com.qualerix.mobile.scene.lib.bean.iot.SceneIoTSkillElementBean

class SceneIoTSwitchItem(data: SceneIoTSkillElementBean,
                         callback: SceneIoTBaseItem.ICallback) : SceneIoTBaseItem(data, callback) {

    /**
     * These flags mirror the buttons' isSelected state; after select(..., true) at most one of
     * them is true.
     */
    private var mFirstSelected = false
    private var mSecondSelected = false

    /**
     * Set only during binding; select reads them, so a click before a successful bind changes
     * views but never editedMap.
     */
    private var mFirstAbility: SceneIoTSkillElementBean.SceneIoTAbilityBean? = null
    private var mSecondAbility: SceneIoTSkillElementBean.SceneIoTAbilityBean? = null

    override fun getViewType(): Int {
        return 302
    }

    override fun getLayoutId(viewType: Int): Int {
        return R.layout.scene_item_iot_switch
    }

    override fun onSetViewsData(holder: BaseViewHolder, sectionKey: Int, sectionViewPosition: Int) {
        super.onSetViewsData(holder, sectionKey, sectionViewPosition)

        // Listeners are attached before the early returns below, so the buttons still react when
        // the property has no buttons; each click toggles by negating the current flag.
        itemView.findViewById<SceneIoTSwitchButtonView>(R.id.scene_item_iot_switch_first).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                select(true, !mFirstSelected)
            }
        })

        itemView.findViewById<SceneIoTSwitchButtonView>(R.id.scene_item_iot_switch_second).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                select(false, !mSecondSelected)
            }
        })

        // Positional destructuring: actions is the bean's third component and property its fifth,
        // in declaration order.
        val (_, _, actions, _, property) = data

        // Returning early leaves any abilities, names and icons from an earlier bind in place.
        if (property == null) return
        val buttons = property.buttons ?: return
        if (buttons.isEmpty()) return

        var firstCmd: SceneIoTSkillElementBean.SceneIoTAbilityBean
        var secondCmd: SceneIoTSkillElementBean.SceneIoTAbilityBean? = null

        firstCmd = buttons[0]
        // Only the first two buttons are used; any further entries are ignored.
        if (buttons.size > 1) secondCmd = buttons[1]

        mFirstAbility = firstCmd
        mSecondAbility = secondCmd

        firstCmd.iconUrl?.let { ImageLoad.load(it).into(itemView.findViewById<SceneIoTSwitchButtonView>(R.id.scene_item_iot_switch_first).getIconView()) }
        itemView.findViewById<SceneIoTSwitchButtonView>(R.id.scene_item_iot_switch_first).setName(firstCmd.name)

        if (secondCmd != null) {
            itemView.findViewById<SceneIoTSwitchButtonView>(R.id.scene_item_iot_switch_second).visibility = View.VISIBLE
            secondCmd.iconUrl?.let { ImageLoad.load(it).into(itemView.findViewById<SceneIoTSwitchButtonView>(R.id.scene_item_iot_switch_second).getIconView()) }
            itemView.findViewById<SceneIoTSwitchButtonView>(R.id.scene_item_iot_switch_second).setName(secondCmd.name)
        } else {
            itemView.findViewById<SceneIoTSwitchButtonView>(R.id.scene_item_iot_switch_second).visibility = View.GONE
        }

        // singleSelection wins; the first saved action is used only when it is null.
        var firstSelection = singleSelection
        if (firstSelection == null && actions != null && actions.isNotEmpty()) {
            firstSelection = actions[0]
        }

        // Views are synced to the current flags before the restore, because the restore can only
        // turn a selection on.
        itemView.findViewById<SceneIoTSwitchButtonView>(R.id.scene_item_iot_switch_first).isSelected = mFirstSelected
        itemView.findViewById<SceneIoTSwitchButtonView>(R.id.scene_item_iot_switch_second).isSelected = mSecondSelected

        // Restore the selected button from the saved action
        firstSelection?.ability?.let { ability ->
            if (ability == firstCmd.ability) select(true, true)
            else secondCmd?.let { second ->
                if (ability == second.ability) select(false, true)
            }
        }
    }

    /**
     * Selection and editedMap are left unchanged; only clickability follows the checked state.
     */
    override fun onChecked(isChecked: Boolean) {

        itemView.findViewById<SceneIoTSwitchButtonView>(R.id.scene_item_iot_switch_first).isEnabled = isChecked
        itemView.findViewById<SceneIoTSwitchButtonView>(R.id.scene_item_iot_switch_second).isEnabled = isChecked
    }

    private fun select(isFirst: Boolean, isSelect: Boolean) {
        // A fresh action carrying only the ability is stored, so each selection replaces the
        // previous map value.
        val action = SceneIoTSkillElementBean.SceneIoTSkillActionBean()

        val firstAbility = mFirstAbility
        val secondAbility = mSecondAbility

        if (isFirst) {
            if (!isSelect) {
                mFirstSelected = false
                itemView.findViewById<SceneIoTSwitchButtonView>(R.id.scene_item_iot_switch_first).isSelected = false
                // Deselecting removes the entry keyed by this button's ability, leaving nothing
                // recorded for the item.
                firstAbility?.ability?.let { ability -> editedMap.remove(ability) }
            } else {
                mFirstSelected = true
                itemView.findViewById<SceneIoTSwitchButtonView>(R.id.scene_item_iot_switch_first).isSelected = true

                // Selecting one button always clears the other, so both are never on together.
                mSecondSelected = false
                itemView.findViewById<SceneIoTSwitchButtonView>(R.id.scene_item_iot_switch_second).isSelected = false

                firstAbility?.ability?.let { ability ->
                    action.ability = ability
                    editedMap[ability] = action

                    // With abilities A (first) and B (second), selecting first after second turns
                    // editedMap from {B: action} into {A: action}; the removal is skipped when the
                    // first ability is null.
                    secondAbility?.ability?.let { ability -> editedMap.remove(ability) }
                }
            }
        } else {
            // Mirror of the first-button branch, with the roles of the two buttons swapped.
            if (!isSelect) {
                mSecondSelected = false
                itemView.findViewById<SceneIoTSwitchButtonView>(R.id.scene_item_iot_switch_second).isSelected = false
                secondAbility?.ability?.let { ability -> editedMap.remove(ability) }
            } else {
                mFirstSelected = false
                itemView.findViewById<SceneIoTSwitchButtonView>(R.id.scene_item_iot_switch_first).isSelected = false

                mSecondSelected = true
                itemView.findViewById<SceneIoTSwitchButtonView>(R.id.scene_item_iot_switch_second).isSelected = true

                secondAbility?.ability?.let { ability ->
                    action.ability = ability
                    editedMap[ability] = action

                    // Runs only when the second ability is non-null, so the first button's entry
                    // stays if the second has no ability.
                    firstAbility?.ability?.let { ability -> editedMap.remove(ability) }
                }

            }
        }
    }
}
