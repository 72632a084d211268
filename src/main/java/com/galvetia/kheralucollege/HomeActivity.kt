package com.galvetia.kheralucollege

import android.app.Activity

/**
 * The app's home screen, opened from push notifications.
 */
class HomeActivity : Activity()
