package app.util2

/** This text made ready for HtmlCompat.fromHtml, as StringUtils.toHtmlText makes it. */
fun String?.toHtmlText(): StringBuilder = StringUtils.toHtmlText(this)
