package com.selnonia.generic.myaccountcommonui.activity.login

import androidx.activity.ComponentActivity

/**
 * The login screen.
 */
class LoginPopupActivity : ComponentActivity()
