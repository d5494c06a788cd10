/*
 * Holds a total count and a list of TransactionItem entries taken from the JSON keys total and
 * list, and parcels them for passing between components. writeToParcel writes the total's flag and
 * value, then the list. createFromParcel reads the same sequence and hands each non-null element
 * to TransactionItem's own parceling.
 */
package com.ixvotix.writereditor.dao

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class UserTransactionDao(
    @SerializedName("total")
    val total: Int? = null,
    @SerializedName("list")
    val transaction: List<TransactionItem?>? = null
) : Parcelable {
    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<UserTransactionDao> {
            override fun createFromParcel(parcel: Parcel): UserTransactionDao {
                return UserTransactionDao(
                    if (parcel.readInt() == 0) null else parcel.readInt(),
                    if (parcel.readInt() == 0) null else {
                        val count = parcel.readInt()
                        ArrayList<TransactionItem?>(count).apply {
                            repeat(count) {
                                add(if (parcel.readInt() == 0) null else TransactionItem.CREATOR.createFromParcel(parcel))
                            }
                        }
                    }
                )
            }

            override fun newArray(size: Int): Array<UserTransactionDao?> {
                return arrayOfNulls(size)
            }
        }
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        if (total == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(total)
        }

        if (transaction == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // For example, the list [item, null] writes 1, 2, 1, the item's fields, then 0.
            parcel.writeInt(transaction.size)
            transaction.forEach {
                if (it == null) {
                    parcel.writeInt(0)
                } else {
                    parcel.writeInt(1)
                    it.writeToParcel(parcel, flags)
                }
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }
}
