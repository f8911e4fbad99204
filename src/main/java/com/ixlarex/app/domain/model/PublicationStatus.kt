package com.ixlarex.app.domain.model

// ─── Enums ────────────────────────────────────────────────────────────────────

enum class PublicationStatus {
    /**
     * Draft is declared first, so its ordinal is zero.
     */
    Draft,
    Published
}
