package com.ixvotix.ddgallery.dao

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * The data of the server's reply to deleting an image; nothing in it is read.
 */
@Parcelize
class ServerImageDeleteDao : Parcelable
