package com.selnonia.generic.myaccountcommonui.activity.dashboard

import androidx.activity.ComponentActivity

/**
 * Home: the signed-in user's dashboard.
 */
class HomeActivity : ComponentActivity()
