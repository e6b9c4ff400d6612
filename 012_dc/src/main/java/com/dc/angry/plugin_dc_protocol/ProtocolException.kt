package com.dc.angry.plugin_dc_protocol

import com.dc.angry.base.ex.DcEx

/** The player refused the age confirmation. */
const val ERROR_CODE_AGE_REFUSE = 913001

/** A consent page that ends without consent. */
class ProtocolException(code: Int, message: String) : DcEx(message, code, null, null, null)
