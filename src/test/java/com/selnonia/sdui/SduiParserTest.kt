/*
 * Calls SDUIParser.parseFromString directly, with no rendering, and inspects the model it returns.
 * The tests cover how the type string picks a component class, how params values are turned into
 * strings, and what comes back for broken JSON or empty properties.
 */
package com.selnonia.sdui

import androidx.test.core.app.ApplicationProvider
import com.selnonia.sdui.models.ButtonComponent
import com.selnonia.sdui.models.LayoutComponent
import com.selnonia.sdui.models.Params
import com.selnonia.sdui.models.SpacerComponent
import com.selnonia.sdui.models.TextComponent
import com.selnonia.sdui.parser.SDUIParser
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class SduiParserTest {
    private val parser = SDUIParser(ApplicationProvider.getApplicationContext())

    @Test
    fun typeStringPicksTheComponentClass() {
        val items = parser.parseFromString(
            """{"usePage":"p","pages":{"p":{"items":[{"type":"zstack"},{"type":"space"},
              {"type":"TotalSecondaryButton","content":{"properties":{"content":"Pay"}}},
              {"properties":{"content":"no type"}},{"type":"HStack","properties":{"content":"Banner"}}]}}}"""
        )!!.pages!!.getValue("p").items!!

        assertEquals("zstack", (items[0] as LayoutComponent).type)
        assertEquals("space", (items[1] as SpacerComponent).type)
        // A nested component without a type is text.
        assertEquals("Pay", ((items[2] as ButtonComponent).content as TextComponent).properties?.content)
        // An item with no type at all also becomes a TextComponent, with type text.
        assertEquals("text", (items[3] as TextComponent).type)
        // Matching is case-sensitive: an unknown type keeps its name and properties as a text component.
        val unknown = items[4] as TextComponent
        assertEquals("HStack" to "Banner", unknown.type to unknown.properties?.content)
    }

    @Test
    fun paramValuesBecomeStrings() {
        // This JSON has no usePage key and still parses, so the page is fetched by name.
        val params = parser.parseFromString(
            """{"pages":{"p":{"items":[{"type":"vstack","properties":{"params":
              {"mdn":5551234567,"autopay":true,"zip":null,"name":"Ana","plan":{"id":7}}}}]}}}"""
        )!!.pages!!.getValue("p").items!![0].properties?.params
        // Numbers and booleans become their text, a JSON null stays null, and a nested object
        // becomes its compact JSON, here {"id":7}.
        assertEquals(Params(mapOf("mdn" to "5551234567", "autopay" to "true", "zip" to null, "name" to "Ana", "plan" to "{\"id\":7}")), params)
    }

    @Test
    fun badJsonGivesNull() {
        // Truncated JSON and an empty string both give null, with no exception reaching the
        // caller.
        assertNull(parser.parseFromString("""{"pages":{"p":"""))
        assertNull(parser.parseFromString(""))
        // Absent keys keep the model defaults.
        val props = parser.parseFromString("""{"pages":{"p":{"items":[{"type":"text","properties":{}}]}}}""")!!
            .pages!!.getValue("p").items!![0].properties!!
        // An empty properties object gives size 16, color black and alignment start, the model's
        // own defaults.
        assertTrue(props.size == 16 && props.color == "black" && props.alignment == "start")
    }
}
