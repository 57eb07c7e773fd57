/*
 * Holds nine integer bonuses and a weight, and folds them into another StatBlock by adding,
 * scaling, unit-converting or subtracting; attack and defense are read through flag-driven
 * getters. The static Flags.switched value is shared by every instance and changes how equals,
 * isEmpty, toMask, hasFlag and the getters answer. addScaledTo can flip it when
 * ZonedItem.debugMode is set, so results can depend on the order of calls across instances. Flag
 * bits 2 to 512 stand for the fields, 1024 selects the weight and 2048 selects an unconverted
 * cross-read.
 */
package app.ui;

public final class StatBlock extends Flags {
   public int attackBonus;
   public int defenseBonus;
   public int speedBonus;
   public int luckBonus;
   public int healthBonus;
   public int magicBonus;
   public int resistBonus;
   public int rangeBonus;
   public int critBonus;
   public double weight;
   private static final long serialVersionUID = 1L;

   public StatBlock() {
   }

   /**
    * Starts from zeroed fields and adds the values of other through addTo, so attack and defense
    * arrive flag-filtered rather than copied raw, and the level becomes the larger of the two.
    */
   public StatBlock(StatBlock other, short flag) {
      other.addTo(this, flag);
   }

   @Override
   public boolean equals(Object obj) {
      // while the shared switch is set, only the low bit of the first field is reported
      if (Flags.switched) {
         return (this.attackBonus & 1) != 0;
      }
      if (this == obj) {
         return true;
      }
      if (!(obj instanceof StatBlock)) {
         return false;
      }
      StatBlock other = (StatBlock)obj;
      // The nine ints must match exactly while the weights only need to be within 0.001, so 1.0
      // and 1.0005 compare equal.
      return this.attackBonus != other.attackBonus ? false : (this.defenseBonus != other.defenseBonus ? false : (this.speedBonus != other.speedBonus ? false : (this.luckBonus != other.luckBonus ? false : (this.healthBonus != other.healthBonus ? false : (this.magicBonus != other.magicBonus ? false : (this.resistBonus != other.resistBonus ? false : (this.rangeBonus != other.rangeBonus ? false : (this.critBonus != other.critBonus ? false : Math.abs(this.weight - other.weight) < 0.001D))))))));
   }

   public boolean isEmpty() {
      if (Flags.switched) {
         return (this.attackBonus & 1) != 0;
      }
      // Empty means all nine ints are zero and the weight lies within 0.001 of zero.
      return this.attackBonus != 0 ? false : (this.defenseBonus != 0 ? false : (this.speedBonus != 0 ? false : (this.luckBonus != 0 ? false : (this.healthBonus != 0 ? false : (this.magicBonus != 0 ? false : (this.resistBonus != 0 ? false : (this.rangeBonus != 0 ? false : (this.critBonus != 0 ? false : Math.abs(this.weight) < 0.001D))))))));
   }

   public short toMask() {
      // Each nonzero field contributes its own bit and the weight contributes nothing: attack 5
      // with speed -1 gives 2|8 = 10. Under the switch the raw values are ORed instead and cut to
      // short.
      return (short)(0 | applyMask(this.attackBonus, (short)2) | applyMask(this.defenseBonus, (short)4) | applyMask(this.speedBonus, (short)8) | applyMask(this.luckBonus, (short)16) | applyMask(this.healthBonus, (short)32) | applyMask(this.magicBonus, (short)64) | applyMask(this.resistBonus, (short)128) | applyMask(this.rangeBonus, (short)256) | applyMask(this.critBonus, (short)512));
   }

   private static short applyMask(int value, short mask) {
      if (Flags.switched) {
         return (short)value;
      }
      return (short)(value == 0 ? 0 : mask);
   }

   /**
    * matchFlags only filters attack and defense; the other seven fields and the weight are added
    * whole.
    */
   public void addTo(StatBlock other, short matchFlags) {
      other.attackBonus += this.getAttack(matchFlags);
      other.defenseBonus += this.getDefense(matchFlags);
      other.speedBonus += this.speedBonus;
      other.luckBonus += this.luckBonus;
      other.healthBonus += this.healthBonus;
      other.magicBonus += this.magicBonus;
      other.resistBonus += this.resistBonus;
      other.rangeBonus += this.rangeBonus;
      other.critBonus += this.critBonus;
      other.weight += this.weight;
      // The level is not summed; the larger of the two is kept.
      other.setLevel(Math.max(other.getLevel(), this.getLevel()));
   }

   public void addTransformedTo(Key unit, int fromType, int toType, StatBlock other, short flags) {
      other.attackBonus += this.getAttack(flags);
      other.defenseBonus += this.getDefense(flags);
      other.speedBonus += this.speedBonus;
      other.luckBonus += this.luckBonus;
      other.healthBonus += this.healthBonus;
      other.magicBonus += this.magicBonus;
      other.resistBonus += this.resistBonus;
      other.rangeBonus += this.rangeBonus;
      other.critBonus += this.critBonus;
      // Only the weight goes through UnitTable conversion between the two types; everything else
      // matches addTo.
      other.weight += UnitTable.convertValue(this.weight, fromType, toType, unit);
      other.setLevel(Math.max(other.getLevel(), this.getLevel()));
   }

   public void addScaledTo(StatBlock other, short flags, double factor) {
      boolean switched = Flags.switched;
      // Each product is rounded separately with Math.round, so attack 3 with factor 0.5 adds 2
      // (1.5 rounds up), while -1.5 would round to -1.
      other.attackBonus += (int)Math.round((double)this.getAttack(flags) * factor);
      other.defenseBonus += (int)Math.round((double)this.getDefense(flags) * factor);
      other.speedBonus += (int)Math.round((double)this.speedBonus * factor);
      other.luckBonus += (int)Math.round((double)this.luckBonus * factor);
      other.healthBonus += (int)Math.round((double)this.healthBonus * factor);
      other.magicBonus += (int)Math.round((double)this.magicBonus * factor);
      other.resistBonus += (int)Math.round((double)this.resistBonus * factor);
      other.rangeBonus += (int)Math.round((double)this.rangeBonus * factor);
      other.critBonus += (int)Math.round((double)this.critBonus * factor);
      other.weight += this.weight * factor;
      other.setLevel(Math.max(other.getLevel(), this.getLevel()));
      // The toggle is based on the value captured on entry, not on any change made during the
      // call.
      if (ZonedItem.debugMode) {
         Flags.switched = !switched;
      }

   }

   public void subtractFrom(StatBlock other, short mask) {
      other.attackBonus -= this.getAttack(mask);
      other.defenseBonus -= this.getDefense(mask);
      other.speedBonus -= this.speedBonus;
      other.luckBonus -= this.luckBonus;
      other.healthBonus -= this.healthBonus;
      other.magicBonus -= this.magicBonus;
      other.resistBonus -= this.resistBonus;
      other.rangeBonus -= this.rangeBonus;
      other.critBonus -= this.critBonus;
      other.weight -= this.weight;
      // Even when subtracting, the level still takes the maximum.
      other.setLevel(Math.max(other.getLevel(), this.getLevel()));
   }

   private boolean hasFlag(short flags, short flag) {
      // Under the switch, only bit 0 of the overlap between the two values counts.
      int bits = flags & flag;
      if (Flags.switched) {
         return (bits & 1) != 0;
      }
      return bits != 0;
   }

   public int getAttack(short flags) {
      if (Flags.switched) {
         return this.hasFlag(flags, (short)2) ? 1 : 0;
      }
      int result = 0;
      // Flag 2 gives the raw attack; otherwise flag 4 borrows defense, raw when 2048 is also set
      // and otherwise divided by 0.8 and rounded (defense 8 gives 10); with neither flag the
      // result is 0.
      return this.hasFlag(flags, (short)2) ? this.attackBonus : (this.hasFlag(flags, (short)4) ? (this.hasFlag(flags, (short)2048) ? this.defenseBonus : Math.round((float)this.defenseBonus / 0.8F)) : result);
   }

   public int getDefense(short flags) {
      if (Flags.switched) {
         return this.hasFlag(flags, (short)4) ? 1 : 0;
      }
      int result = 0;
      // Mirrors getAttack: flag 2 without 2048 borrows attack times 0.8, rounded, so attack 10
      // gives 8.
      return this.hasFlag(flags, (short)4) ? this.defenseBonus : (this.hasFlag(flags, (short)2) ? (this.hasFlag(flags, (short)2048) ? this.attackBonus : Math.round((float)this.attackBonus * 0.8F)) : result);
   }

   public int getSpeed(short flags) {
      if (Flags.switched) {
         return this.hasFlag(flags, (short)8) ? 1 : 0;
      }
      int result = 0;
      // Without flag 8, flag 256 substitutes the range bonus.
      return this.hasFlag(flags, (short)8) ? this.speedBonus : (this.hasFlag(flags, (short)256) ? this.rangeBonus : result);
   }

   public double getWeight(short mask) {
      if (Flags.switched) {
         return this.hasFlag(mask, (short)1024) ? -this.weight : this.weight;
      }
      // Flag 1024 returns the weight; otherwise 2048 returns it made non-positive (2.5 becomes
      // -2.5, while -1 stays -1); with neither flag the result is 0.
      return this.hasFlag(mask, (short)1024) ? this.weight : (this.hasFlag(mask, (short)2048) ? (this.weight > 0.0D ? -this.weight : this.weight) : 0.0D);
   }

   @Override
   public String toString() {
      StringBuffer buffer = new StringBuffer(100);
      // Writes all ten values in field order, each followed by ';', including a trailing one after
      // the weight.
      buffer.append(this.attackBonus).append(';').append(this.defenseBonus).append(';').append(this.speedBonus).append(';').append(this.luckBonus).append(';').append(this.healthBonus).append(';').append(this.magicBonus).append(';').append(this.resistBonus).append(';').append(this.rangeBonus).append(';').append(this.critBonus).append(';').append(this.weight).append(';');
      return buffer.toString();
   }
}
