/*
 * Winternitz-style one-time signature chains. Method a splits bytes into base-b digits. Method b
 * advances a value along a hash chain, starting at a given position and taking a given number of
 * steps. sign turns the message digits plus a checksum into chain lengths and stops each chain at
 * its digit. pkFromSig finishes each chain up to position b-1 and compresses the chain ends with
 * T_l. c builds the same compressed value by running every chain its full length, so a valid
 * signature reproduces c's output.
 */
package org.bouncycastle.pqc.crypto.sphincsplus;

import org.bouncycastle.util.Arrays;
import org.bouncycastle.util.Pack;

final class q_2
{
    private final o a;
    private final int b;

    q_2(o params)
    {
        this.a = params;
        // Doubles as the digit base in a and the chain length; positions run from 0 to b-1.
        this.b = params.c;
    }

    /**
     * Reads one byte whenever the bit buffer empties and peels off a.d bits per digit, most
     * significant first. With a.d = 4, byte 0xA7 yields 10 then 7. This needs a.d to divide 8, so
     * that bits returns exactly to zero.
     */
    final void a(int input, int baseW, int output, int baseWLen, byte[] x, int[] result)
    {
        byte total = 0;
        int bits = 0;

        for (int consumedBytes = 0; consumedBytes < baseWLen; consumedBytes++)
        {
            if (bits == 0)
            {
                total = x[input];
                ++input;
                bits += 8;
            }
            bits -= this.a.d;
            result[output] = (total >>> bits) & (baseW - 1);
            ++output;
        }
    }

    final byte[] b(byte[] X, int i, int s, byte[] seed, a_2 adrs)
    {
        if (s == 0)
        {
            // Zero steps return a copy, so the result never aliases a buffer the caller reuses, as
            // pkFromSig does with sksk.
            return Arrays.clone(X);
        }
        // With b = 16, i + s may be at most 15; a longer chain yields null.
        if ((i + s) > (this.b - 1))
        {
            return null;
        }
        byte[] out = X;
        for (int j = 0; j < s; j++) {
            // Step j hashes at address i + j; for example, i = 2 and s = 3 use addresses 2, 3 and
            // 4.
            adrs.setHashAddress(i + j);
            out = this.a.F(seed, adrs, out);
        }
        return out;

    }

    final byte[] c(byte[] sk, a_2 adrs, byte[] seed)
    {
        a_2 pkAdrs = new a_2(adrs);
        final byte[][] tmp = new byte[this.a.e][];
        for (int i = 0; i < this.a.e; i++)
        {
            a_2 skAdrs = new a_2(adrs);
            skAdrs.setType(5);
            skAdrs.setKeyPairAddress(adrs.getKeyPairAddress());
            skAdrs.setChainAddress(i);
            skAdrs.setHashAddress(0);
            byte[] sksk = this.a.b(seed, skAdrs, sk);

            // chainAdrs is the same object as skAdrs, so every field it relies on is set again
            // here.
            final a_2 chainAdrs = skAdrs;
            chainAdrs.setType(0);
            chainAdrs.setKeyPairAddress(adrs.getKeyPairAddress());
            chainAdrs.setChainAddress(i);
            chainAdrs.setHashAddress(0);
            tmp[i] = b(sksk, 0, this.b - 1, seed, chainAdrs);
        }

        pkAdrs.setType(1);
        pkAdrs.setKeyPairAddress(adrs.getKeyPairAddress());
        return this.a.T_l(seed, pkAdrs, Arrays.concatenate(tmp));
    }

    public byte[] pkFromSig(byte[] sig, byte[] msg, byte[] seed, a_2 adrs)
    {
        a_2 wotsPkAdrs = new a_2(adrs);
        final int[] lengths = new int[this.a.e];

        a(0, this.b, 0, this.a.f, msg, lengths);

        int csum = 0;

        for (int i = 0; i < this.a.f; i++)
        {
            csum += this.b - 1 - lengths[i];
        }

        // align the left with 8 bit
        if (this.a.d % 8 != 0)
        {
            csum <<= 8 - ((this.a.g * this.a.d) % 8);
        }
        int csumByteLen = ((this.a.g * this.a.d) + 7) / 8;

        byte[] csumBytes = Pack.intToBigEndian(csum);

        // The checksum digits are stored after the a.f message digits in lengths.
        a(4 - csumByteLen, this.b, this.a.f, this.a.g, csumBytes, lengths);
        final byte[][] concat = new byte[this.a.e][];
        byte[] sksk = new byte[this.a.b];
        for (int i = 0; i < this.a.e; i++)
        {
            adrs.setChainAddress(i);
            System.arraycopy(sig, i * this.a.b, sksk, 0, this.a.b);
            // The chain resumes at the signed digit and takes b-1 minus that digit steps, ending
            // at position b-1 like the chains in c.
            concat[i] = b(sksk, lengths[i], (this.b - 1) - lengths[i], seed, adrs);
        }

        wotsPkAdrs.setType(1);
        wotsPkAdrs.setKeyPairAddress(adrs.getKeyPairAddress());
        return this.a.T_l(seed, wotsPkAdrs, Arrays.concatenate(concat));
    }

    public byte[] sign(byte[] msg, byte[] sk, byte[] seed, a_2 adrs) {
        a_2 skAdrs = new a_2(adrs);
        final int[] lengths = new int[this.a.e];

        a(0, this.b, 0, this.a.f, msg, lengths);

        int csum = 0;
        for (int i = 0; i < this.a.f; i++) {
            csum += this.b - 1 - lengths[i];
        }

        if (this.a.d % 8 != 0) {
            csum = csum << (8 - ((this.a.g * this.a.d) % 8));
        }

        final int csumByteLen = (this.a.g * this.a.d + 7) / 8;
        final byte[] csumBytes = Pack.intToBigEndian(csum);

        a(4 - csumByteLen, this.b, this.a.f, this.a.g, csumBytes, lengths);
        byte[][] tmp = new byte[this.a.e][];
        for (int i = 0; i < this.a.e; i++) {
            skAdrs.setType(5);
            skAdrs.setKeyPairAddress(adrs.getKeyPairAddress());
            skAdrs.setChainAddress(i);
            skAdrs.setHashAddress(0);
            byte[] sksk = this.a.b(seed, skAdrs, sk);

            skAdrs.setType(0);
            skAdrs.setKeyPairAddress(adrs.getKeyPairAddress());
            skAdrs.setChainAddress(i);
            skAdrs.setHashAddress(0);
            // Each chain stops after lengths[i] steps; pkFromSig finishes the remaining ones.
            tmp[i] = b(sksk, 0, lengths[i], seed, skAdrs);
        }

        return Arrays.concatenate(tmp);
    }
}
