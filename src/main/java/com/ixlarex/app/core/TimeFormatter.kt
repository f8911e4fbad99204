/*
 * Shortens ISO-8601 instants to year.month.day dates in the device's time zone.
 */
package com.ixlarex.app.core

import java.time.Instant
import java.time.ZoneId
import java.time.format.DateTimeFormatter

object TimeFormatter {
    private val dateFormatter: DateTimeFormatter = DateTimeFormatter.ofPattern("yyyy.MM.dd")

    fun compactDate(iso: String): String =
        runCatching {
            Instant.parse(iso).atZone(ZoneId.systemDefault()).format(dateFormatter)
        }.getOrElse { iso.take(10) }
}
