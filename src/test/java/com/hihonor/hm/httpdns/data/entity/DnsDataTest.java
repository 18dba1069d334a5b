package com.hihonor.hm.httpdns.data.entity;

import static org.junit.Assert.assertEquals;

import java.util.HashSet;
import java.util.Set;

import org.junit.Test;

public class DnsDataTest {
    /** Two results for one host are equal, so a set keeps one of them. */
    @Test
    public void resultsForOneHostAreOneSetEntry() {
        Set<DnsData> set = new HashSet<>();
        set.add(new DnsData.DnsDataBuilder("a.example.com").setTtl(60).setModifyTime(1000L).build());
        set.add(new DnsData.DnsDataBuilder("a.example.com").setTtl(300).setModifyTime(2000L).build());
        assertEquals(1, set.size());
    }
}
