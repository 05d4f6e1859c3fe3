/*
 * Serializable translation entry held in TodayStudyWord.trans; all five fields are optional
 * strings that default to null when their JSON key is absent.
 */
package com.teldelio.beauty.http.response

import kotlinx.serialization.Serializable

@Serializable
data class Trans(
    val pos: String? = null,
    val tranCn: String? = null,
    val descCn: String? = null,
    val tranOther: String? = null,
    val descOther: String? = null,
)
