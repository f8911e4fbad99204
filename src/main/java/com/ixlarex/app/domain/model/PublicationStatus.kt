/*
 * Defines two publication states as enum constants: Draft and Published.
 */
package com.ixlarex.app.domain.model

enum class PublicationStatus {
    Draft,
    Published
}
