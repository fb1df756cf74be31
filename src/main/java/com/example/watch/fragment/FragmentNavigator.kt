/*
 * Shared navigator that adds fragments to one container. init must run before navigateTo, because
 * fragmentManager is lateinit and would throw if unset. Each navigation hides the fragment the
 * container currently shows and adds a new instance under the given tag, unless a fragment with
 * that tag already exists.
 */
package com.example.watch.fragment

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager

object FragmentNavigator {
    private lateinit var fragmentManager: FragmentManager
    private var containerId: Int = 0

    // 初始化导航器
    fun init(fm: FragmentManager, id: Int) {
        fragmentManager = fm
        containerId = id
    }

    // 导航到目标 Fragment（清晰的方法重载）
    fun navigateTo(
        fragmentClass: Class<out Fragment>,
        tag: String,
        addToBackStack: Boolean
    ) {
        navigateTo(fragmentClass, tag, addToBackStack, null)
    }

    // 完整版本
    fun navigateTo(
        fragmentClass: Class<out Fragment>,
        tag: String,
        addToBackStack: Boolean,
        args: Bundle?
    ) {
        // 检查 Fragment 是否已存在
        if (fragmentManager.findFragmentByTag(tag) != null) {
            // Fragment 已存在，直接返回
            return
        }

        try {
            // newInstance needs a public no-argument constructor; failures are caught below and
            // only printed, so the screen stays unchanged.
            val fragment = fragmentClass.newInstance().apply {
                if (args != null) {
                    arguments = args
                }
            }

            fragmentManager.beginTransaction().apply {
                // 隐藏当前显示的 Fragment
                fragmentManager.findFragmentById(containerId)?.let { hide(it) }

                // 添加新 Fragment
                add(containerId, fragment, tag)

                // 添加到返回栈
                if (addToBackStack) {
                    addToBackStack(tag)
                }
            }.commit()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
