/*
 * Fetches a store's rooms and returns only their names. Each value in the reply's rooms JSON
 * object is decoded by Gson into a Room, and its name is kept. Names follow the keySet order of
 * the JSON object.
 */
package com.garrevio.whitelabel.logic.usecases.get_rooms

import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.gson.reflect.TypeToken
import com.garrevio.whitelabel.logic.usecases.UseCase
import com.garrevio.whitelabel.logic.usecases.UseCaseDependencies
import rx.Single

class UCGetStoreRooms(useCaseDependencies: UseCaseDependencies)
    : UseCase<Int, Array<String?>>(useCaseDependencies, "getStoreRooms.json") {


    override fun requestRaw(storeId: Int): Single<Array<String?>> {
        val request = Request(storeId)

        return api.getStoreRoom(runtimeUrl(), request)
                .map {
                    // Keys are dropped and each key yields one name. For example, a reply with
                    // three rooms gives a three-element array.
                    it.result.rooms.keySet().mapIndexed { index, s ->
                        val room = it.result.rooms.get(s)
                        // The anonymous TypeToken subclass captures Room as a Type, which fromJson
                        // needs to decode a JsonElement.
                        val type = object : TypeToken<Room>() {}.type
                        val product = Gson().fromJson<Room>(room, type)
                        product.name
                    }.toTypedArray()
                }
    }

    data class Request(val storeId: Int)

    data class Response(val result: Result)

    data class Result(
            val status: Boolean,
            val rooms: JsonObject)

    data class Room(
            val name: String,
            val displayOrder: Int)
    
}
