/*
 * Maps an XML card element through Simple XML field annotations. Every property has a default, so
 * an instance can be built empty and then filled from attributes.
 */
package ru.valrilix.moneytransfers.model

import org.simpleframework.xml.Attribute
import org.simpleframework.xml.Root

@Root(name = "card")
data class Card(@field:Attribute(name = "id") var id: Int = 0) {

    companion object {
        const val TYPE_NORMAL = 0
    }

    @field:Attribute(name = "type")
    var type: Int = 0

    @field:Attribute(name = "mask")
    var mask: String = ""

    @field:Attribute(name = "alias")
    var alias: String = ""

    @field:Attribute(name = "tp")
    var typeProvider: String = ""

    @field:Attribute(name = "created")
    var createdDate: String = ""

    @field:Attribute(name = "name")
    var name: String = ""

    /**
     * Identity is the id alone: two cards with id 5 are equal even when alias or mask differ, and
     * hashCode matches this.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Card) return false

        if (id != other.id) return false

        return true
    }

    override fun hashCode(): Int {
        return id.hashCode()
    }

}
