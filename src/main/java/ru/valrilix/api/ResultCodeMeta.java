/*
 * Holds a "result-code" element, whose text is the code and whose optional message attribute stays
 * empty when absent.
 */
package ru.valrilix.api;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Root;
import org.simpleframework.xml.Text;

@Root(name = "result-code", strict = false)
public final class ResultCodeMeta {

    @Attribute(name = "message", required = false)
    public String message = "";
    @Text
    public String code = "-1";

}
