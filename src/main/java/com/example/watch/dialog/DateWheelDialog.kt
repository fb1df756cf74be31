/*
 * Bottom-sheet date picker built from three NumberPickers for year, month and day. The day
 * picker's range is worked out again from the current year and month whenever either one changes,
 * so it matches that month's length, including February in leap years. Confirm passes the chosen
 * year, month (1 to 12) and day to onConfirm and closes; cancel only closes.
 */
package com.example.watch.dialog

import android.app.Dialog
import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.WindowManager
import android.widget.NumberPicker
import android.widget.TextView

import com.example.watch.R

import java.util.Calendar

class DateWheelDialog(
    context: Context,
    initYear: Int,
    initMonth: Int,
    initDay: Int,
    private val onConfirm: (Int, Int, Int) -> Unit
) : Dialog(context, android.R.style.Theme_Light_NoTitleBar) {

    private val npYear: NumberPicker
    private val npMonth: NumberPicker
    private val npDay: NumberPicker

    init {
        val view = LayoutInflater.from(context).inflate(R.layout.dialog_date_picker, null)
        setContentView(view)

        window?.apply {
            setGravity(Gravity.BOTTOM)
            setLayout(
                WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.WRAP_CONTENT
            )
        }

        npYear = view.findViewById(R.id.np_year)
        npMonth = view.findViewById(R.id.np_month)
        npDay = view.findViewById(R.id.np_day)
        val tvCancel = view.findViewById<TextView>(R.id.tv_cancel)
        val tvConfirm = view.findViewById<TextView>(R.id.tv_confirm)

        // 年：2000-2050
        npYear.minValue = 2000
        npYear.maxValue = 2050
        npYear.value = initYear

        // 月：1-12
        npMonth.minValue = 1
        npMonth.maxValue = 12
        npMonth.value = initMonth

        // 日：根据月份动态调整
        updateDayRange(initYear, initMonth)
        // The day range is set before the day value, so initDay is applied against the real length
        // of the initial month.
        npDay.value = initDay

        // 月份变化时更新日期范围
        npMonth.setOnValueChangedListener { _, _, newVal ->
            updateDayRange(npYear.value, newVal)
        }

        // 年份变化时更新2月日期范围（闰年影响）
        npYear.setOnValueChangedListener { _, _, newVal ->
            updateDayRange(newVal, npMonth.value)
        }

        tvCancel.setOnClickListener { dismiss() }
        tvConfirm.setOnClickListener {
            if (!isShowing) {
                dismiss()
                return@setOnClickListener
            }
            onConfirm(npYear.value, npMonth.value, npDay.value)
            dismiss()
        }
    }

    // 仅在显示时关闭
    override fun dismiss() {
        // When the dialog is not showing this does nothing, so the early branch in the confirm
        // handler and any repeated dismiss have no effect.
        if (isShowing) super.dismiss()
    }

    // 根据年月动态设置天的范围（处理闰年和大小月）
    private fun updateDayRange(year: Int, month: Int) {
        val calendar = Calendar.getInstance()
        // Months are 1-based in the pickers and 0-based in Calendar, hence month - 1. Day 1 keeps
        // Calendar from rolling over into the next month. For example, year 2024 with month 2
        // gives maxDay 29, and year 2023 gives 28.
        calendar.set(year, month - 1, 1)
        val maxDay = calendar.getActualMaximum(Calendar.DAY_OF_MONTH)
        npDay.minValue = 1
        npDay.maxValue = maxDay
        // For example, if day 31 is selected and the month switches to 4, the day is clamped to
        // 30.
        if (npDay.value > maxDay) npDay.value = maxDay // 避免日期超出范围
    }
}
