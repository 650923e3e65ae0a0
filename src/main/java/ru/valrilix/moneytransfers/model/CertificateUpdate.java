/*
 * Maps an XML "update" element whose "default-profile" list holds CertificateFile entries; with
 * strict = false, other content is skipped.
 */
package ru.valrilix.moneytransfers.model;

import java.util.List;

import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

/**
 * Обновление списка сертификатов
 */
@Root(name = "update", strict = false)
public final class CertificateUpdate {

    @ElementList(name = "default-profile", type = CertificateFile.class)
    private List<? extends CertificateFile> list = new java.util.ArrayList<>();

    public final List<CertificateFile> getList() {
        // The wildcard list is returned cast to List<CertificateFile>. The field starts as an
        // empty list, but setList accepts null.
        return (List<CertificateFile>) this.list;
    }

    public final void setList(List<? extends CertificateFile> list) {
        this.list = list;
    }
}
