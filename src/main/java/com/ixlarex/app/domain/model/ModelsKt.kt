package com.ixlarex.app.domain.model
