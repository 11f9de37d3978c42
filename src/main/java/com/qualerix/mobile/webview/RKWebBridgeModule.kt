package com.qualerix.mobile.webview
