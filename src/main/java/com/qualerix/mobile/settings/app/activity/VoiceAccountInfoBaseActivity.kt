/*
 * Base activity for the info-entry steps that lets the user pick a gender and a birth year from
 * single-column picker popups. Each toggle method hides the keyboard, gives the picker its list
 * and shows it. When the user confirms, the chosen text goes into the matching TextView and its
 * colour is set to the normal black text colour. The gender picker also copies the English value
 * at the same index into gender. The year list is built on first use and runs from 1950 to the
 * current year.
 */
package com.qualerix.mobile.settings.app.activity

import android.widget.RelativeLayout
import android.widget.TextView

import butterknife.BindArray
import butterknife.BindView

import com.qualerix.mobile.R
import com.qualerix.mobile.appbase.util.SoftKeyBoardUtil
import com.qualerix.mobile.appbase.widget.popwindows.OnePickerPopWindow
import com.qualerix.mobile.lib.base.util.CollectionUtils
import com.qualerix.mobile.viewcomponent.edit.MultiEditText
import com.qualerix.mobile.viewcomponent.mvp.QualerixActivityPresenter

import java.text.SimpleDateFormat
import java.util.Date

/**
 *
 * @Description 工程亲子填写信息步骤的activity的基类
 */
abstract class VoiceAccountInfoBaseActivity<T : QualerixActivityPresenter<out VoiceAccountInfoBaseActivity<T>>> : VoiceAccountBaseActivity<T>() {

    @BindView(R.id.voice_account_add_age_layer)
    lateinit var ageLayer: RelativeLayout

    @BindView(R.id.voice_account_add_age_txt)
    lateinit var ageTxt: TextView

    @BindArray(R.array.settings_gender)
    lateinit var genderArray: Array<String>

    @BindArray(R.array.settings_gender_en)
    lateinit var genderEnArray: Array<String>

    @BindView(R.id.voice_account_add_gender_layer)
    lateinit var genderLayer: RelativeLayout

    @BindView(R.id.voice_account_add_gender_txt)
    lateinit var genderTxt: TextView

    @BindView(R.id.voice_account_add_input)
    lateinit var multiEditText: MultiEditText

    private var gender: String = ""
    private val birthYear: String = ""
    internal var yearList: MutableList<String> = mutableListOf()

    fun toggleGenderPicker() {
        SoftKeyBoardUtil.hideSoftKeyboard(this, genderTxt)
        val onePickerPopWindow = OnePickerPopWindow(this)
        onePickerPopWindow.setDatasource(genderArray.asList())
        onePickerPopWindow.setOnPickerDismiss(object : OnePickerPopWindow.onPickerDismiss {
            override fun onOkDismiss(value: String?) {
                // indexOf returns -1 when value is null or not in the list, and the bounds check
                // then leaves gender unchanged. The mapping relies on genderEnArray lining up
                // index by index with genderArray.
                val index = genderArray.asList().indexOf(value)
                if (genderArray.size > index && index >= 0) {
                    gender = genderEnArray[index]
                }

                genderTxt.text = value
                genderTxt.setTextColor(getCompatColor(com.qualerix.mobile.settings.app.R.color.common_text_black_color))
            }
        })
        // The picker opens on the label's current text.
        onePickerPopWindow.showWithValue(genderTxt.text.toString())
    }

    fun toggleAgePicker() {
        SoftKeyBoardUtil.hideSoftKeyboard(this, ageTxt)
        val onePickerPopWindow = OnePickerPopWindow(this)

        // yearList is filled only while it is empty, so later openings reuse it.
        if (CollectionUtils.isEmpty(yearList)) {
            initYearList()
        }

        onePickerPopWindow.setDatasource(yearList)
        onePickerPopWindow.setOnPickerDismiss(object : OnePickerPopWindow.onPickerDismiss {
            override fun onOkDismiss(value: String?) {
                ageTxt.text = value
                ageTxt.setTextColor(getCompatColor(com.qualerix.mobile.settings.app.R.color.common_text_black_color))
            }
        })
        // This local shadows the birthYear field. While the label still shows the hint, the picker
        // opens on "1985"; otherwise it opens on the text already chosen.
        var birthYear = getString(com.qualerix.mobile.settings.app.R.string.voice_account_add_step3_age_hint)
        if (birthYear == ageTxt.text.toString()) {
            birthYear = "1985"
        } else {
            birthYear = ageTxt.text.toString()
        }
        onePickerPopWindow.showWithValue(birthYear)
    }

    private fun initYearList() {
        // The range is inclusive, so if the current year is Y, the list holds Y − 1949 formatted
        // entries, oldest first.
        val curYear = Integer.valueOf(SimpleDateFormat("yyyy").format(Date()))
        for (year in 1950..curYear) {
            yearList.add(String.format(getString(com.qualerix.mobile.appbase.R.string.common_date_picker_format), year))
        }
    }

}
