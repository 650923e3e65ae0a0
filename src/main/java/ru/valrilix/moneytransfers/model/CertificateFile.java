/*
 * Maps one XML "file" element: its sha256 attribute goes to sha and its text body to name. With
 * strict = false, unknown content is skipped when reading.
 */
package ru.valrilix.moneytransfers.model;

import kotlin.jvm.internal.Intrinsics;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Root;
import org.simpleframework.xml.Text;

/**
 * Файл сертификата
 */
@Root(name = "file", strict = false)
public class CertificateFile {

    @Attribute(name = "sha256")
    private String sha = "";

    @Text
    private String name = "";

    public String getName() {
        return name;
    }

    public String getSha() {
        return sha;
    }

    public void setName(String name) {
        // Both setters reject null, so the fields stay non-null; they start empty until parsed or
        // set.
        Intrinsics.checkParameterIsNotNull(name, "<set-?>");
        this.name = name;
    }

    public void setSha(String sha) {
        Intrinsics.checkParameterIsNotNull(sha, "<set-?>");
        this.sha = sha;
    }
}
