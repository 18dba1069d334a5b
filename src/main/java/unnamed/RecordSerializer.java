package unnamed;

import android.util.Log;

/**
 * 数据序列化类
 */

public final class RecordSerializer {
    /**
     * Fields may be null; toMinString writes a null field as an empty column.
     */
    public java.lang.String recordPart01;

    public java.lang.String recordPart02;

    public java.lang.String recordPart03;

    public java.lang.String recordPart04;

    public java.lang.String recordPart05;

    public java.lang.String recordPart06;

    public java.lang.String recordPart07;

    public java.lang.String recordPart08;

    public java.lang.String recordPart09;

    public java.lang.String recordPart10;

    public java.lang.String recordPart11;

    public java.lang.String recordPart12;

    public java.lang.String recordPart13;

    public java.lang.String recordPart14;

    public java.lang.String recordPart15;

    public java.lang.String recordPart16;

    public java.lang.String recordPart17;

    public java.lang.String recordPart18;

    public java.lang.String recordPart19;

    public java.lang.String recordPart20;

    public java.lang.String recordPart21;

    public java.lang.String recordPart22;

    public int recordPart23;

    public java.lang.String recordPart24;

    public java.lang.String recordPart25;

    public int recordPart26;

    public java.lang.String recordPart27;

    public java.lang.String recordPart28;

    public java.lang.String recordPart29;

    public java.lang.String recordPart30;

    public java.lang.String recordPart31;

    public java.lang.String recordPart32;

    public java.lang.String recordPart33;

    public java.lang.String recordPart34;

    public java.lang.String recordPart35;

    public java.lang.String recordPart36;

    public java.lang.String recordPart37;

    public java.lang.String recordPart38;

    public java.lang.String recordPart39;

    public java.lang.String recordPart40;

    public java.lang.String recordPart41;

    public java.lang.String recordPart42;

    public java.lang.String recordPart43;

    public java.lang.String recordPart44;

    public java.lang.String recordPart45;

    public java.lang.String recordPart46;

    public java.lang.String recordPart47;

    public java.lang.String recordPart48;

    public java.lang.String recordPart49;

    public java.lang.String recordPart50;

    public java.lang.String recordPart51;

    public java.lang.String recordPart52;

    public java.lang.String recordPart53;

    public java.lang.String recordPart54;

    public java.lang.String recordPart55;

    public java.lang.String recordPart56;

    public java.lang.String recordPart57;

    public java.lang.String recordPart58;

    public java.lang.String recordPart59;

    public java.lang.String recordPart60;

    public java.lang.String recordPart61;

    public java.lang.String recordPart62;

    public java.lang.String recordPart63;

    public java.lang.String recordPart64;

    public java.lang.String recordPart65;

    public java.lang.String recordPart66;

    public java.lang.String recordPart67;

    public java.lang.String recordPart68;

    public java.lang.String recordPart69;

    public java.lang.String recordPart70;

    public java.lang.String recordPart71;

    public java.lang.String recordPart72;

    public java.lang.String recordPart73;

    public java.lang.String recordPart74;

    public java.lang.String recordPart75;

    public java.lang.String recordPart76;

    public java.lang.String recordPart77;

    public java.lang.String recordPart78;

    public java.lang.String recordPart79;

    public java.lang.String recordPart80;

    public java.lang.String recordPart81;

    public java.lang.String recordPart82;

    public java.lang.String recordPart83;

    public java.lang.String recordPart84;

    public java.lang.String recordPart85;

    public java.lang.String recordPart86;

    public java.lang.String recordPart87;

    public java.lang.String recordPart88;

    public java.lang.String recordPart89;

    /**
     * Writes the separator before the value, so each call adds exactly one column. Null becomes
     * empty and every '|' in the value is removed, so a value cannot add columns. For example,
     * "a|b" is written as "|ab".
     */
    public static void appendField(StringBuilder stringBuilder, String field) {
        String fieldToAdd = field;
        if (field == null) {
            fieldToAdd = "";
        } else if (field.contains("|")) {
            fieldToAdd = field.replaceAll("\\|", "");
        }
        stringBuilder.append("|");
        stringBuilder.append(fieldToAdd);
    }

    /**
     * Columns follow this fixed list, not field number order. Moving, adding or removing a call
     * shifts every later column for the reader, so keep the list in step with the 91 checked
     * below.
     */
    public final String toMinString() {
        StringBuilder sb = new StringBuilder();
        appendField(sb, recordPart01);
        appendField(sb, recordPart04);
        appendField(sb, recordPart07);
        appendField(sb, recordPart10);
        appendField(sb, recordPart13);
        appendField(sb, recordPart16);
        appendField(sb, recordPart19);
        appendField(sb, recordPart22);
        appendField(sb, recordPart25);
        appendField(sb, recordPart28);
        appendField(sb, recordPart31);
        appendField(sb, recordPart34);
        appendField(sb, recordPart36);
        appendField(sb, recordPart38);
        appendField(sb, recordPart40);
        appendField(sb, recordPart42);
        // The literal empty and null entries reserve columns so that later fields keep their
        // positions.
        appendField(sb, "");
        appendField(sb, recordPart44);
        appendField(sb, null);
        appendField(sb, recordPart46);
        appendField(sb, recordPart48);
        appendField(sb, recordPart50);
        appendField(sb, recordPart52);
        appendField(sb, recordPart54);
        appendField(sb, recordPart56);
        appendField(sb, recordPart58);
        appendField(sb, recordPart60);
        appendField(sb, recordPart62);

        appendField(sb, recordPart02);
        appendField(sb, recordPart05);
        appendField(sb, recordPart08);
        appendField(sb, "");
        appendField(sb, recordPart11);
        appendField(sb, recordPart14);
        appendField(sb, recordPart17);
        appendField(sb, recordPart20);
        // Int fields are written as decimal text, so 0 gives "0", not an empty column.
        appendField(sb, String.valueOf(recordPart23));
        appendField(sb, String.valueOf(recordPart26));
        appendField(sb, recordPart29);
        appendField(sb, recordPart32);
        appendField(sb, recordPart35);
        appendField(sb, recordPart37);
        appendField(sb, recordPart39);
        appendField(sb, recordPart41);
        appendField(sb, recordPart43);
        appendField(sb, recordPart45);
        appendField(sb, recordPart47);
        appendField(sb, recordPart49);
        appendField(sb, recordPart51);
        appendField(sb, recordPart53);
        appendField(sb, recordPart55);
        appendField(sb, recordPart57);
        appendField(sb, recordPart59);
        appendField(sb, recordPart61);
        appendField(sb, recordPart63);
        appendField(sb, recordPart64);
        appendField(sb, recordPart65);
        appendField(sb, recordPart66);
        appendField(sb, recordPart67);
        appendField(sb, recordPart68);
        appendField(sb, recordPart69);
        appendField(sb, recordPart70);
        appendField(sb, recordPart71);
        appendField(sb, recordPart72);
        appendField(sb, recordPart73);
        appendField(sb, recordPart74);
        appendField(sb, recordPart75);
        appendField(sb, recordPart76);
        appendField(sb, recordPart77);
        appendField(sb, recordPart78);
        appendField(sb, recordPart79);
        appendField(sb, recordPart80);
        appendField(sb, recordPart81);
        appendField(sb, recordPart82);
        appendField(sb, recordPart83);
        appendField(sb, recordPart84);
        appendField(sb, recordPart85);
        appendField(sb, recordPart86);
        appendField(sb, recordPart87);
        appendField(sb, recordPart88);
        appendField(sb, recordPart89);

        appendField(sb, recordPart03);
        appendField(sb, recordPart06);
        appendField(sb, recordPart09);
        appendField(sb, recordPart12);
        appendField(sb, recordPart15);
        appendField(sb, recordPart18);
        appendField(sb, recordPart21);
        appendField(sb, recordPart24);
        appendField(sb, recordPart27);
        appendField(sb, recordPart30);
        appendField(sb, recordPart33);
        // Drops the leading separator, so 92 appended fields leave 91 separators.
        sb.deleteCharAt(0);

        String message = sb.toString();
        int count = 0;
        for (int i = 0; i < message.length(); i++) {
            if (message.charAt(i) == '|') {
                count++;
            }
        }
        // Every value has its '|' removed, so this count depends only on the number of appendField
        // calls above. A mismatch returns an empty string, not a partial record.
        if (count != 91) {
            Log.e("ric", "toMin error.  count:" + count);
            return "";
        }
        return sb.toString();
    }
}
