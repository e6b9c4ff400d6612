package com.dc.angry.plugin_l_qq

import com.tencent.tauth.Tencent

/** A QQ service that holds the QQ SDK's client. */
interface QQLoginExtension {
    val tencent: Tencent
}
