/*
 * Serializable response model for one study word; every field defaults to null, so JSON without a
 * given key still decodes, and trans holds its Trans entries.
 */
package com.teldelio.beauty.http.response

import kotlinx.serialization.Serializable

@Serializable
data class TodayStudyWord(
    val id: String? = null,
    val wordStudyId: String? = null,
    val widgetTitle: String? = null,
    val word: String? = null,
    val phone: String? = null,
    val usphone: String? = null,
    val ukphone: String? = null,
    val trans: List<Trans>? = null,
)
