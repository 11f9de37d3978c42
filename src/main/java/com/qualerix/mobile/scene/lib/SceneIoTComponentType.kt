/*
 * Maps the type strings of scene IoT components to enum constants. from() looks the string up in a
 * map built once from every constant except Unknown. It returns Unknown for null or any unmatched
 * string; for example, "slider.segment" gives SliderSegment.
 */
package com.qualerix.mobile.scene.lib

enum class SceneIoTComponentType(val type: String) {

    Unknown(""),
    Switch("switch"),
    Color("color"),
    SliderProcess("slider.process"),
    SliderSegment("slider.segment"),
    CollectionSingle("collection.single"),
    CollectionMulti("collection.multi");

    companion object{

        private val map = HashMap<String, SceneIoTComponentType>()

        init {
            SceneIoTComponentType.values().forEach {
                if(it != Unknown) map[it.type] = it
            }
        }

        fun from(type: String?): SceneIoTComponentType{
            return map[type]?:Unknown
        }
    }
}
