/*
 * Mixes a 32-bit seed and a 32-bit input through repeated keyed rounds into bytes written to the
 * caller's array. The constructor checks the key length and stores the seed and the key array.
 * processBlock runs a setup pass, then alternates a round-limit check with one round until the
 * running sum meets its limit, then writes both halves out. processBlock only reads instance
 * state, so equal inputs give equal bytes as long as the key array is unchanged.
 */
package unnamed;

public final class KeyedBlockCipher {
   private int seed;
   /**
    * Stored by reference, not copied, so later writes to the caller's array change the output;
    * each round indexes it with bits of the running sum masked by keyMask.
    */
   private int[] key;

   public KeyedBlockCipher(int seed, int[] key) {
      int lengthKey = 496987743 % 159259470;
      int capacityKey = 2025187190 % 1967681095;
      int capacityBase = (~437116466 & 0x618085e0 | 0x60d09ea) + (0x1a0dde32 & 0x71c0c401 | 0x125453c5) - 1987340460;
      int length = key.length;
      // Any key whose length differs from the value computed here is rejected, and the exception
      // message includes the actual length.
      if (length
            != ((~480298490 & 0x520c0ae8 | 0x2c54f525) + (0x1ca0c5fa & 0x52299ec8 | 0x21f1f424) - -1624647776 ^ lengthKey)) {
         // Sizes the builder from the rejected length before the message is assembled.
         int capacity = AdsBundleUtils.lengthWithOffset(length, capacityBase ^ capacityKey);
         String message = new StringBuilder(capacity).append(StringResources.resolve("")).append(length)
               .append(StringResources.resolve("")).toString();
         throw new IllegalArgumentException(message);
      }
      this.seed = seed;
      this.key = key;
   }

   // Flattened control flow: the state value selects setup, the round-limit check, one round, or writing the output.
   public final void processBlock(int input, byte[] output) {
      // The starting value selects the setup branch, so every call recomputes its constants before
      // any round runs.
      int state = 1777080124;
      int sum = 0;
      int sumLimit = 0;
      int left = 0;
      int right = 0;
      int shiftLeft = 0;
      int shiftRight = 0;
      int keyMask = 0;
      int delta = 0;
      int keyShift = 0;
      int highShift = 0;
      int midHighShift = 0;
      int byteMask = 0;
      int thirdIndex = 0;
      int midLowShift = 0;
      int seventhIndex = 0;
      int eighthIndex = 0;
      while (true) {
         if (state != 719824015) {
            if (state != 1519235462) {
               if (state != 1777080124) {
                  // Splits left and then right into bytes using the shift and mask values from
                  // setup; output must cover every index used, or ArrayIndexOutOfBoundsException
                  // is thrown after the earlier bytes have been written.
                  output[0] = (byte) (left >> highShift);
                  output[1] = (byte) ((left >> midHighShift & byteMask) << highShift >> highShift);
                  output[thirdIndex] = (byte) ((left >> midLowShift & byteMask) << highShift >> highShift);
                  output[keyMask] = (byte) ((left & byteMask) << highShift >> highShift);
                  output[shiftLeft] = (byte) (right >> highShift);
                  output[shiftRight] = (byte) ((right >> midHighShift & byteMask) << highShift >> highShift);
                  output[seventhIndex] = (byte) ((right >> midLowShift & byteMask) << highShift >> highShift);
                  output[eighthIndex] = (byte) ((right & byteMask) << highShift >> highShift);
                  return;
               }
               // Setup computes the shift amounts, masks, output indices, delta and sum limit once
               // per call; every later branch reads only these locals.
               int limitBase = (~1805613091 & 0x5a0c9ac3 | 0x563f218e) + (0x6b9f7823 & 0xac01fa41 | 0xa4d3659e)
                     - 234063679;
               int limitKey = 959658925 % 805251743;
               int shiftLeftBase = (~30387226 & 0x45f16506 | 0x1226a93d) + (0x1cfac1a & 0x45d14c63 | 0x220a865) - 1215179497;
               int shiftLeftKey = 1541417540 % 1245036421;
               int shiftRightBase = (~1173002606 & 0x5e17ea9b | 0x1b80414b) + (0x45ea996e & 0x4497aa90 | 0x3c8046d)
                     - 1301607390;
               int shiftRightKey = 1316505735 % 950881304;
               keyMask = (~1702943003 & 0x308f2793 | 0x44841948) + (0x6580d91b & 0x300b3e93 | 0x4690d820) - -1377255972
                     ^ 1704572553 % 1482841197;
               int deltaBase = (~263043320 & 0xfb7228a | 0x25433b5) + (0xfadb8f8 & 0xcda3002b | 0xd214f431) - 1945815337;
               int deltaKey = 1802491982 % 1233114544;
               int keyShiftKey = 1391927494 % 1051402293;
               int highShiftBase = (~992277052 & 0x781000d | 0xf56b049) + (0x3b24f23c & 0x814046 | 0x516e7573) - 1587534277;
               int highShiftKey = 1322710936 % 75191653;
               byteMask = (~438485374 & 0x2f8d620 | 0x6cd2666a) + (0x1a22c17e & 0x22c9018 | 0x60c5439d) - -821986715
                     ^ 1566586128 % 39848341;
               int thirdIndexKey = 333480550 % 233233021;
               int seventhIndexKey = 1090438014 % 428674782;
               int eighthIndexKey = 1445834946 % 257009719;
               int midHighShiftKey = 1063641238 % 607382700;
               eighthIndex = (~1818150212 & 0x970600e | 0xc4ad2d6) + (0x6c5ec544 & 0x113c2109 | 0x160e49b5) - 435410155
                     ^ eighthIndexKey;
               thirdIndex = (~2122466788 & 0x40593038 | 0x1da685a4) + (0x7e8245e4 & 0x405d3018 | 0x5048882) - 1560974931
                     ^ thirdIndexKey;
               keyShift = (~1967632854 & 0x4e394f36 | 0x358190f1) + (0x7547b1d6 & 0x7a7a4f07 | 0x31c610b1) - -1657540594
                     ^ keyShiftKey;
               delta = deltaBase ^ deltaKey;
               shiftRight = shiftRightBase ^ shiftRightKey;
               shiftLeft = shiftLeftKey ^ shiftLeftBase;
               sumLimit = limitBase ^ limitKey;
               int midLowShiftKey = 1438638589 % 1110980456;
               // Moves to the check state, so the round-limit test runs before the first round as
               // well as after each later one.
               state -= 1057256109;
               midLowShift = (~701062795 & 0x4a9fcb00 | 0x304c4c73) + (0x29c95e8b & 0x5bd38324 | 0x31600034) - -1732762358
                     ^ midLowShiftKey;
               // left starts from the stored seed and right from the input; both are updated in
               // place by every round.
               left = seed;
               seventhIndex = (~502390523 & 0x4158374 | 0x68a8a443) + (0x1df1defb & 0x649747be | 0x70824ccb) - -816099714
                     ^ seventhIndexKey;
               highShift = highShiftBase ^ highShiftKey;
               midHighShift = (~220510539 & 0xa11952 | 0x4355f8ad) + (0xd24b94b & 0x41a04176 | 0x67484024) - -1878243799
                     ^ midHighShiftKey;
               sum = 0;
               right = input;
               continue;
            }
            int[] key = this.key;
            // Java ranks + above ^, so the shifted and added right word is XORed with the sum of a
            // key word and the current sum, and the result is added to left.
            left += (right << shiftLeft ^ right >>> shiftRight) + right ^ key[sum & keyMask] + sum;
            // sum advances between the two halves, so the second half uses the new sum and picks
            // its key word from higher bits shifted down by keyShift.
            sum += delta;
            right += (left << shiftLeft ^ left >>> shiftRight) + left ^ key[sum >>> keyShift & keyMask] + sum;
            // Returns to the check state so the limit is tested after every round.
            state -= 799411447;
         } else {
            // doneState is computed before state is bumped to the round value, and it replaces
            // that value only when sum equals sumLimit, which sends the next pass to the output
            // branch.
            int doneState = -235787554 + state;
            state += 799411447;
            // The loop ends on equality, not ordering, so the round count is the number of delta
            // steps from zero to sumLimit under wrapping int arithmetic.
            if (sum == sumLimit) {
               state = doneState;
            }
         }
      }
   }
}
