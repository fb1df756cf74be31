package com.example.watch

import com.journeyapps.barcodescanner.CaptureActivity

/**
 * 扫描手表连接二维码
 */
class CustomCaptureActivity : CaptureActivity()
