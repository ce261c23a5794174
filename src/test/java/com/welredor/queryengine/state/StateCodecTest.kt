package com.welredor.queryengine.state

import kotlinx.serialization.json.Json
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

class StateCodecTest {

    private fun parse(json: String) = Parse.fromJsonElementOrThrow(Json.parseToJsonElement(json))

    private fun node(json: String) = (parse(json).state as ExtendedAlgebra.Value).v

    private fun roundTrip(json: String) = Serialize.toJson(parse(json)).toString()

    @Test
    fun commandsTuplesAndStringGroupsAreWrittenAsTheyWereRead() {
        // bounds of several digits and with a fraction, counts, and a null tuple entry
        assertEquals("""["b234p3b2.5mv2",1,2.5,null]""", roundTrip("""["b234p3b2.5mv2",1,2.5,null]"""))
        // a lone object is an unbounded group; its null entries are not written
        assertEquals("""{"x":["n",7,8]}""", roundTrip("""{"x":["n",7,8],"y":null}"""))
        assertEquals(CRDTState(ExtendedAlgebra.Null), parse("[[]]"))
    }

    @Test
    fun groupCommandsGiveTheGroupsKindLimitAndCutoff() {
        val limited = node("""["p","u3",5,{"1":[1],"01":[2],"-1":[3]}]""")
        assertEquals(PrimitiveCommands(listOf(PrimitiveOperation.Add())), limited.commands)
        val group = (limited.payload as StatePayload.NumberGroup).value as CRDTGroup.UniqueLimit
        assertEquals(3, group.n)
        assertEquals(Num.NInt(5), group.cutoff)
        assertEquals(setOf(Num.NInt(1)), group.group.keys)

        val windowed = node("""["w","k",{"a":[1]}]""").payload
        assertTrue(windowed is StatePayload.StringGroup && windowed.value == CRDTGroup.Windowed("k", mapOf("a" to parse("[1]"))))

        // one digit at most after an operation: "p12" is no command, so the array is a plain tuple
        assertEquals(
            StatePayload.Tuple(listOf(ExtendedAlgebra.Error("p12"), ExtendedAlgebra.Value(Num.NInt(1)))),
            node("""["p12",1]""").payload
        )
    }
}
