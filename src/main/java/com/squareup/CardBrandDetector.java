/*
 * Maps the leading characters of a card number to a CardTypes.CardType by walking a fixed decision
 * tree of nested switch statements, one level per digit position. The single static method reads
 * the input from left to right and returns as soon as the prefix seen so far settles the brand. It
 * returns UNKNOWN both when the prefix matches no listed range and when too few characters have
 * been supplied to decide. It keeps no state between calls, so the result depends only on the
 * characters passed in, and it never reads past the tenth character.
 */
package com.squareup;

/**
 * Detects the card brand from the leading digits of a card number.
 */
public class CardBrandDetector {

  /**
   * Returns the brand for the prefix of cardNumber, or UNKNOWN. Positions are counted over the raw
   * sequence with nothing skipped, so the prefix must be bare digits; a space or dash in the first
   * few places lands on a default branch. UNKNOWN covers both an unmatched prefix and one too
   * short to decide, and the return value alone cannot tell them apart. For example "3" and "31"
   * both give UNKNOWN, yet only "3" can still become a known brand once more digits arrive.
   */
  public static CardTypes.CardType detectCardBrand(CharSequence cardNumber) {
    // check if input string is null or zero length
    if (cardNumber == null) {
      // A null sequence is treated as no digits rather than raising NullPointerException, so a
      // caller can pass an unset field directly and get UNKNOWN back.
      return CardTypes.CardType.UNKNOWN;
    }

    // get string length
    int inputLength = cardNumber.length();
    // An empty sequence would make the charAt(0) read below throw IndexOutOfBoundsException;
    // returning UNKNOWN here is what lets the outer switch read the first character without its
    // own guard.
    if (inputLength < 1) {
      return CardTypes.CardType.UNKNOWN;
    }
    // Walks the prefix digit by digit; a prefix too short to decide yields UNKNOWN.
    switch (cardNumber.charAt(0)) {
      // First digit 2: each MASTER_CARD result in this branch falls in the four-digit range 2221
      // to 2720, built from the sub-branches 2221 to 2229, 223 to 229, 23 to 26, 270 to 271 and
      // 2720. A lone "2" cannot be placed yet and returns UNKNOWN.
      case '2':
        // Each guard of the form inputLength < n sits right before a read at index n - 1. This
        // pairing is what keeps every charAt inside the sequence, and it has to be kept whenever a
        // branch is added or made deeper.
        if (inputLength < 2) {
          return CardTypes.CardType.UNKNOWN;
        }
        // Second digits 3 to 6 settle the brand at once. 7 and 2 need more digits because only
        // part of 27xx and 22xx lies in the range, and 0, 1, 8 and 9 fall through to UNKNOWN.
        switch (cardNumber.charAt(1)) {
          case '3':
            return CardTypes.CardType.MASTER_CARD;
          case '4':
            return CardTypes.CardType.MASTER_CARD;
          case '5':
            return CardTypes.CardType.MASTER_CARD;
          case '6':
            return CardTypes.CardType.MASTER_CARD;
          // 27 is the upper edge of the range: 270 and 271 are MASTER_CARD outright, while 272
          // needs a fourth digit because only 2720 qualifies, and 273 and above give UNKNOWN.
          case '7':
            if (inputLength < 3) {
              return CardTypes.CardType.UNKNOWN;
            }
            switch (cardNumber.charAt(2)) {
              case '0':
                return CardTypes.CardType.MASTER_CARD;
              case '1':
                return CardTypes.CardType.MASTER_CARD;
              case '2':
                if (inputLength < 4) {
                  return CardTypes.CardType.UNKNOWN;
                }
                // Where only one character can continue the match, an inequality test takes the
                // place of a switch, and any other character ends the walk with UNKNOWN. For input
                // "2721" this check fails and the result is UNKNOWN, while "2720" reaches
                // MASTER_CARD.
                if (cardNumber.charAt(3) != '0') {
                  return CardTypes.CardType.UNKNOWN;
                }
                return CardTypes.CardType.MASTER_CARD;
              default:
                return CardTypes.CardType.UNKNOWN;
            }
          // 22 is the lower edge of the range: 223 through 229 are MASTER_CARD, 222 needs a fourth
          // digit, and 220 or 221 give UNKNOWN.
          case '2':
            if (inputLength < 3) {
              return CardTypes.CardType.UNKNOWN;
            }
            switch (cardNumber.charAt(2)) {
              case '2':
                if (inputLength < 4) {
                  return CardTypes.CardType.UNKNOWN;
                }
                // Fourth digit after 222: 1 through 9 give MASTER_CARD, so 2221 is the lowest
                // accepted prefix and 2220 returns UNKNOWN.
                switch (cardNumber.charAt(3)) {
                  case '1':
                    return CardTypes.CardType.MASTER_CARD;
                  case '2':
                    return CardTypes.CardType.MASTER_CARD;
                  case '3':
                    return CardTypes.CardType.MASTER_CARD;
                  case '4':
                    return CardTypes.CardType.MASTER_CARD;
                  case '5':
                    return CardTypes.CardType.MASTER_CARD;
                  case '6':
                    return CardTypes.CardType.MASTER_CARD;
                  case '7':
                    return CardTypes.CardType.MASTER_CARD;
                  case '8':
                    return CardTypes.CardType.MASTER_CARD;
                  case '9':
                    return CardTypes.CardType.MASTER_CARD;
                  default:
                    return CardTypes.CardType.UNKNOWN;
                }
              case '3':
                return CardTypes.CardType.MASTER_CARD;
              case '4':
                return CardTypes.CardType.MASTER_CARD;
              case '5':
                return CardTypes.CardType.MASTER_CARD;
              case '6':
                return CardTypes.CardType.MASTER_CARD;
              case '7':
                return CardTypes.CardType.MASTER_CARD;
              case '8':
                return CardTypes.CardType.MASTER_CARD;
              case '9':
                return CardTypes.CardType.MASTER_CARD;
              default:
                return CardTypes.CardType.UNKNOWN;
            }
          default:
            return CardTypes.CardType.UNKNOWN;
        }
      // First digit 3 splits among AMERICAN_EXPRESS, DISCOVER_DINERS and JCB. The prefixes 34, 36,
      // 37, 38 and 39 decide at the second digit. 30, 33 and 35 read further, and 31 and 32 give
      // UNKNOWN.
      case '3':
        if (inputLength < 2) {
          return CardTypes.CardType.UNKNOWN;
        }
        switch (cardNumber.charAt(1)) {
          // 34 and 37 both give AMERICAN_EXPRESS at two digits, so "34" alone is already
          // recognised.
          case '4':
            return CardTypes.CardType.AMERICAN_EXPRESS;
          // 35 leads to JCB over 3528 to 3589. Third digits 3 to 8 decide directly, 352 needs a
          // fourth digit of 8 or 9, and 350, 351 and 359 give UNKNOWN.
          case '5':
            if (inputLength < 3) {
              return CardTypes.CardType.UNKNOWN;
            }
            switch (cardNumber.charAt(2)) {
              case '2':
                if (inputLength < 4) {
                  return CardTypes.CardType.UNKNOWN;
                }
                // Example: "3528" gives JCB, "3527" gives UNKNOWN, and "352" on its own gives
                // UNKNOWN from the length guard above.
                switch (cardNumber.charAt(3)) {
                  case '8':
                    return CardTypes.CardType.JCB;
                  case '9':
                    return CardTypes.CardType.JCB;
                  default:
                    return CardTypes.CardType.UNKNOWN;
                }
              case '3':
                return CardTypes.CardType.JCB;
              case '4':
                return CardTypes.CardType.JCB;
              case '5':
                return CardTypes.CardType.JCB;
              case '6':
                return CardTypes.CardType.JCB;
              case '7':
                return CardTypes.CardType.JCB;
              case '8':
                return CardTypes.CardType.JCB;
              default:
                return CardTypes.CardType.UNKNOWN;
            }
          // 36, 38 and 39 are DISCOVER_DINERS at two digits, while 30 reaches the same brand only
          // through the third-digit checks below.
          case '6':
            return CardTypes.CardType.DISCOVER_DINERS;
          case '7':
            return CardTypes.CardType.AMERICAN_EXPRESS;
          case '8':
            return CardTypes.CardType.DISCOVER_DINERS;
          case '9':
            return CardTypes.CardType.DISCOVER_DINERS;
          // 30 gives DISCOVER_DINERS for 300 to 305 at three digits and for 3095 at four. 306,
          // 307, 308 and every other 309x prefix give UNKNOWN.
          case '0':
            if (inputLength < 3) {
              return CardTypes.CardType.UNKNOWN;
            }
            switch (cardNumber.charAt(2)) {
              case '0':
                return CardTypes.CardType.DISCOVER_DINERS;
              case '1':
                return CardTypes.CardType.DISCOVER_DINERS;
              case '2':
                return CardTypes.CardType.DISCOVER_DINERS;
              case '3':
                return CardTypes.CardType.DISCOVER_DINERS;
              case '4':
                return CardTypes.CardType.DISCOVER_DINERS;
              case '5':
                return CardTypes.CardType.DISCOVER_DINERS;
              case '9':
                if (inputLength < 4) {
                  return CardTypes.CardType.UNKNOWN;
                }
                if (cardNumber.charAt(3) != '5') {
                  return CardTypes.CardType.UNKNOWN;
                }
                return CardTypes.CardType.DISCOVER_DINERS;
              default:
                return CardTypes.CardType.UNKNOWN;
            }
          // 33 matches one seven-character prefix, 3337100, as JCB. The digits are checked in
          // turn, so the brand stays UNKNOWN until all seven are present: "333710" with six
          // characters still returns UNKNOWN, and any mismatch along the way ends the walk.
          case '3':
            if (inputLength < 3) {
              return CardTypes.CardType.UNKNOWN;
            }
            switch (cardNumber.charAt(2)) {
              case '3':
                if (inputLength < 4) {
                  return CardTypes.CardType.UNKNOWN;
                }
                if (cardNumber.charAt(3) != '7') {
                  return CardTypes.CardType.UNKNOWN;
                }
                if (inputLength < 5) {
                  return CardTypes.CardType.UNKNOWN;
                }
                if (cardNumber.charAt(4) != '1') {
                  return CardTypes.CardType.UNKNOWN;
                }
                if (inputLength < 6) {
                  return CardTypes.CardType.UNKNOWN;
                }
                if (cardNumber.charAt(5) != '0') {
                  return CardTypes.CardType.UNKNOWN;
                }
                if (inputLength < 7) {
                  return CardTypes.CardType.UNKNOWN;
                }
                if (cardNumber.charAt(6) != '0') {
                  return CardTypes.CardType.UNKNOWN;
                }
                return CardTypes.CardType.JCB;
              default:
                return CardTypes.CardType.UNKNOWN;
            }
          default:
            return CardTypes.CardType.UNKNOWN;
        }
      // Any sequence that starts with 4 is VISA whatever follows, so even the one-character input
      // "4" is recognised. No length guard is needed because only index 0 has been read.
      case '4':
        return CardTypes.CardType.VISA;
      // First digit 5 holds the largest subtree. 51 to 55 and 57 are MASTER_CARD at two digits,
      // and 56 and 58 mix MASTER_CARD ranges with INTERAC prefixes. 50 yields only INTERAC and
      // needs at least six digits, and 59 gives UNKNOWN.
      case '5':
        if (inputLength < 2) {
          return CardTypes.CardType.UNKNOWN;
        }
        switch (cardNumber.charAt(1)) {
          // Under 50 no range is a plain prefix. Each INTERAC match is a full six-digit prefix
          // such as 500235, and under 5076 some extend to seven digits. Every branch not listed
          // gives UNKNOWN, so 50 never yields MASTER_CARD.
          case '0':
            if (inputLength < 3) {
              return CardTypes.CardType.UNKNOWN;
            }
            switch (cardNumber.charAt(2)) {
              // 5000 continues to two exact six-digit prefixes, 500235 and 500766; any other
              // fifth-position path gives UNKNOWN.
              case '0':
                if (inputLength < 4) {
                  return CardTypes.CardType.UNKNOWN;
                }
                switch (cardNumber.charAt(3)) {
                  case '2':
                    if (inputLength < 5) {
                      return CardTypes.CardType.UNKNOWN;
                    }
                    if (cardNumber.charAt(4) != '3') {
                      return CardTypes.CardType.UNKNOWN;
                    }
                    if (inputLength < 6) {
                      return CardTypes.CardType.UNKNOWN;
                    }
                    if (cardNumber.charAt(5) != '5') {
                      return CardTypes.CardType.UNKNOWN;
                    }
                    return CardTypes.CardType.INTERAC;
                  case '7':
                    if (inputLength < 5) {
                      return CardTypes.CardType.UNKNOWN;
                    }
                    if (cardNumber.charAt(4) != '6') {
                      return CardTypes.CardType.UNKNOWN;
                    }
                    if (inputLength < 6) {
                      return CardTypes.CardType.UNKNOWN;
                    }
                    if (cardNumber.charAt(5) != '6') {
                      return CardTypes.CardType.UNKNOWN;
                    }
                    return CardTypes.CardType.INTERAC;
                  default:
                    return CardTypes.CardType.UNKNOWN;
                }
              // 501 fans out on the fourth and fifth digits to 501004, 501012, 501118, 501119,
              // 501777 and 501793.
              case '1':
                if (inputLength < 4) {
                  return CardTypes.CardType.UNKNOWN;
                }
                switch (cardNumber.charAt(3)) {
                  case '0':
                    if (inputLength < 5) {
                      return CardTypes.CardType.UNKNOWN;
                    }
                    switch (cardNumber.charAt(4)) {
                      case '0':
                        if (inputLength < 6) {
                          return CardTypes.CardType.UNKNOWN;
                        }
                        if (cardNumber.charAt(5) != '4') {
                          return CardTypes.CardType.UNKNOWN;
                        }
                        return CardTypes.CardType.INTERAC;
                      case '1':
                        if (inputLength < 6) {
                          return CardTypes.CardType.UNKNOWN;
                        }
                        if (cardNumber.charAt(5) != '2') {
                          return CardTypes.CardType.UNKNOWN;
                        }
                        return CardTypes.CardType.INTERAC;
                      default:
                        return CardTypes.CardType.UNKNOWN;
                    }
                  case '1':
                    if (inputLength < 5) {
                      return CardTypes.CardType.UNKNOWN;
                    }
                    if (cardNumber.charAt(4) != '1') {
                      return CardTypes.CardType.UNKNOWN;
                    }
                    if (inputLength < 6) {
                      return CardTypes.CardType.UNKNOWN;
                    }
                    // The last digit after 50111 admits two values, 8 and 9, so 501118 and 501119
                    // are INTERAC and 501117 is UNKNOWN.
                    switch (cardNumber.charAt(5)) {
                      case '8':
                        return CardTypes.CardType.INTERAC;
                      case '9':
                        return CardTypes.CardType.INTERAC;
                      default:
                        return CardTypes.CardType.UNKNOWN;
                    }
                  case '7':
                    if (inputLength < 5) {
                      return CardTypes.CardType.UNKNOWN;
                    }
                    switch (cardNumber.charAt(4)) {
                      case '7':
                        if (inputLength < 6) {
                          return CardTypes.CardType.UNKNOWN;
                        }
                        if (cardNumber.charAt(5) != '7') {
                          return CardTypes.CardType.UNKNOWN;
                        }
                        return CardTypes.CardType.INTERAC;
                      case '9':
                        if (inputLength < 6) {
                          return CardTypes.CardType.UNKNOWN;
                        }
                        if (cardNumber.charAt(5) != '3') {
                          return CardTypes.CardType.UNKNOWN;
                        }
                        return CardTypes.CardType.INTERAC;
                      default:
                        return CardTypes.CardType.UNKNOWN;
                    }
                  default:
                    return CardTypes.CardType.UNKNOWN;
                }
              // 502 accepts 502117, 502135 and 502257; other fourth or fifth digits give UNKNOWN.
              case '2':
                if (inputLength < 4) {
                  return CardTypes.CardType.UNKNOWN;
                }
                switch (cardNumber.charAt(3)) {
                  case '1':
                    if (inputLength < 5) {
                      return CardTypes.CardType.UNKNOWN;
                    }
                    switch (cardNumber.charAt(4)) {
                      case '1':
                        if (inputLength < 6) {
                          return CardTypes.CardType.UNKNOWN;
                        }
                        if (cardNumber.charAt(5) != '7') {
                          return CardTypes.CardType.UNKNOWN;
                        }
                        return CardTypes.CardType.INTERAC;
                      case '3':
                        if (inputLength < 6) {
                          return CardTypes.CardType.UNKNOWN;
                        }
                        if (cardNumber.charAt(5) != '5') {
                          return CardTypes.CardType.UNKNOWN;
                        }
                        return CardTypes.CardType.INTERAC;
                      default:
                        return CardTypes.CardType.UNKNOWN;
                    }
                  case '2':
                    if (inputLength < 5) {
                      return CardTypes.CardType.UNKNOWN;
                    }
                    if (cardNumber.charAt(4) != '5') {
                      return CardTypes.CardType.UNKNOWN;
                    }
                    if (inputLength < 6) {
                      return CardTypes.CardType.UNKNOWN;
                    }
                    if (cardNumber.charAt(5) != '7') {
                      return CardTypes.CardType.UNKNOWN;
                    }
                    return CardTypes.CardType.INTERAC;
                  default:
                    return CardTypes.CardType.UNKNOWN;
                }
              // 503 has a single chain, 503886, checked one digit at a time with a length guard
              // before each read.
              case '3':
                if (inputLength < 4) {
                  return CardTypes.CardType.UNKNOWN;
                }
                if (cardNumber.charAt(3) != '8') {
                  return CardTypes.CardType.UNKNOWN;
                }
                if (inputLength < 5) {
                  return CardTypes.CardType.UNKNOWN;
                }
                if (cardNumber.charAt(4) != '8') {
                  return CardTypes.CardType.UNKNOWN;
                }
                if (inputLength < 6) {
                  return CardTypes.CardType.UNKNOWN;
                }
                if (cardNumber.charAt(5) != '6') {
                  return CardTypes.CardType.UNKNOWN;
                }
                return CardTypes.CardType.INTERAC;
              // 504 spreads across fourth digits 1, 5, 6, 7 and 8 to eleven six-digit prefixes.
              // Fourth digits 0, 2, 3, 4 and 9 give UNKNOWN.
              case '4':
                if (inputLength < 4) {
                  return CardTypes.CardType.UNKNOWN;
                }
                switch (cardNumber.charAt(3)) {
                  case '1':
                    if (inputLength < 5) {
                      return CardTypes.CardType.UNKNOWN;
                    }
                    if (cardNumber.charAt(4) != '9') {
                      return CardTypes.CardType.UNKNOWN;
                    }
                    if (inputLength < 6) {
                      return CardTypes.CardType.UNKNOWN;
                    }
                    if (cardNumber.charAt(5) != '5') {
                      return CardTypes.CardType.UNKNOWN;
                    }
                    return CardTypes.CardType.INTERAC;
                  case '5':
                    if (inputLength < 5) {
                      return CardTypes.CardType.UNKNOWN;
                    }
                    switch (cardNumber.charAt(4)) {
                      case '4':
                        if (inputLength < 6) {
                          return CardTypes.CardType.UNKNOWN;
                        }
                        if (cardNumber.charAt(5) != '9') {
                          return CardTypes.CardType.UNKNOWN;
                        }
                        return CardTypes.CardType.INTERAC;
                      case '5':
                        if (inputLength < 6) {
                          return CardTypes.CardType.UNKNOWN;
                        }
                        if (cardNumber.charAt(5) != '2') {
                          return CardTypes.CardType.UNKNOWN;
                        }
                        return CardTypes.CardType.INTERAC;
                      case '9':
                        if (inputLength < 6) {
                          return CardTypes.CardType.UNKNOWN;
                        }
                        if (cardNumber.charAt(5) != '3') {
                          return CardTypes.CardType.UNKNOWN;
                        }
                        return CardTypes.CardType.INTERAC;
                      default:
                        return CardTypes.CardType.UNKNOWN;
                    }
                  case '6':
                    if (inputLength < 5) {
                      return CardTypes.CardType.UNKNOWN;
                    }
                    if (cardNumber.charAt(4) != '6') {
                      return CardTypes.CardType.UNKNOWN;
                    }
                    if (inputLength < 6) {
                      return CardTypes.CardType.UNKNOWN;
                    }
                    if (cardNumber.charAt(5) != '1') {
                      return CardTypes.CardType.UNKNOWN;
                    }
                    return CardTypes.CardType.INTERAC;
                  case '7':
                    if (inputLength < 5) {
                      return CardTypes.CardType.UNKNOWN;
                    }
                    switch (cardNumber.charAt(4)) {
                      case '0':
                        if (inputLength < 6) {
                          return CardTypes.CardType.UNKNOWN;
                        }
                        if (cardNumber.charAt(5) != '8') {
                          return CardTypes.CardType.UNKNOWN;
                        }
                        return CardTypes.CardType.INTERAC;
                      case '2':
                        if (inputLength < 6) {
                          return CardTypes.CardType.UNKNOWN;
                        }
                        if (cardNumber.charAt(5) != '1') {
                          return CardTypes.CardType.UNKNOWN;
                        }
                        return CardTypes.CardType.INTERAC;
                      case '4':
                        if (inputLength < 6) {
                          return CardTypes.CardType.UNKNOWN;
                        }
                        if (cardNumber.charAt(5) != '2') {
                          return CardTypes.CardType.UNKNOWN;
                        }
                        return CardTypes.CardType.INTERAC;
                      case '9':
                        if (inputLength < 6) {
                          return CardTypes.CardType.UNKNOWN;
                        }
                        if (cardNumber.charAt(5) != '5') {
                          return CardTypes.CardType.UNKNOWN;
                        }
                        return CardTypes.CardType.INTERAC;
                      default:
                        return CardTypes.CardType.UNKNOWN;
                    }
                  case '8':
                    if (inputLength < 5) {
                      return CardTypes.CardType.UNKNOWN;
                    }
                    if (cardNumber.charAt(4) != '9') {
                      return CardTypes.CardType.UNKNOWN;
                    }
                    if (inputLength < 6) {
                      return CardTypes.CardType.UNKNOWN;
                    }
                    // 504890 and 504899 both match, but no other sixth digit after 50489 does.
                    switch (cardNumber.charAt(5)) {
                      case '0':
                        return CardTypes.CardType.INTERAC;
                      case '9':
                        return CardTypes.CardType.INTERAC;
                      default:
                        return CardTypes.CardType.UNKNOWN;
                    }
                  default:
                    return CardTypes.CardType.UNKNOWN;
                }
              // 5076 is the one place under 50 that reads a seventh digit. 507600 matches at six
              // digits, while 507601 to 507609 and 507610 need a seventh digit from 0 to 6. So
              // "5076016" gives INTERAC and "5076017" gives UNKNOWN.
              case '7':
                if (inputLength < 4) {
                  return CardTypes.CardType.UNKNOWN;
                }
                if (cardNumber.charAt(3) != '6') {
                  return CardTypes.CardType.UNKNOWN;
                }
                if (inputLength < 5) {
                  return CardTypes.CardType.UNKNOWN;
                }
                switch (cardNumber.charAt(4)) {
                  case '0':
                    if (inputLength < 6) {
                      return CardTypes.CardType.UNKNOWN;
                    }
                    // Sixth digit 0 settles at once, while 1 to 9 share one case body and fall
                    // through together to the seventh-digit check below.
                    switch (cardNumber.charAt(5)) {
                      case '0':
                        return CardTypes.CardType.INTERAC;
                      case '1':
                      case '2':
                      case '3':
                      case '4':
                      case '5':
                      case '6':
                      case '7':
                      case '8':
                      case '9':
                        // Seven characters are needed on this path even though the sibling prefix
                        // 507600 is settled at six, so "507601" still returns UNKNOWN.
                        if (inputLength < 7) {
                          return CardTypes.CardType.UNKNOWN;
                        }
                        switch (cardNumber.charAt(6)) {
                          case '0':
                          case '1':
                          case '2':
                          case '3':
                          case '4':
                          case '5':
                          case '6':
                            return CardTypes.CardType.INTERAC;
                          default:
                            return CardTypes.CardType.UNKNOWN;
                        }
                      default:
                        return CardTypes.CardType.UNKNOWN;
                    }
                  // After 50761 only a sixth digit of 0 continues, which gives 5076100 through
                  // 5076106 as INTERAC.
                  case '1':
                    if (inputLength < 6) {
                      return CardTypes.CardType.UNKNOWN;
                    }
                    if (cardNumber.charAt(5) != '0') {
                      return CardTypes.CardType.UNKNOWN;
                    }
                    if (inputLength < 7) {
                      return CardTypes.CardType.UNKNOWN;
                    }
                    switch (cardNumber.charAt(6)) {
                      case '0':
                      case '1':
                      case '2':
                      case '3':
                      case '4':
                      case '5':
                      case '6':
                        return CardTypes.CardType.INTERAC;
                      default:
                        return CardTypes.CardType.UNKNOWN;
                    }
                  default:
                    return CardTypes.CardType.UNKNOWN;
                }
              default:
                return CardTypes.CardType.UNKNOWN;
            }
          // 51 to 55 are MASTER_CARD as soon as two digits are present.
          case '1':
            return CardTypes.CardType.MASTER_CARD;
          case '2':
            return CardTypes.CardType.MASTER_CARD;
          case '3':
            return CardTypes.CardType.MASTER_CARD;
          case '4':
            return CardTypes.CardType.MASTER_CARD;
          case '5':
            return CardTypes.CardType.MASTER_CARD;
          // Under 56 every digit path gives MASTER_CARD except the single prefix 561066, which is
          // INTERAC. Because of that exception the walk still reads down to the sixth digit under
          // 5610 and 56106, so "56106" returns UNKNOWN from the length guard even though nine of
          // its ten digit completions are MASTER_CARD. "56" alone also returns UNKNOWN.
          case '6':
            if (inputLength < 3) {
              return CardTypes.CardType.UNKNOWN;
            }
            switch (cardNumber.charAt(2)) {
              case '0':
                return CardTypes.CardType.MASTER_CARD;
              case '1':
                // 561 reads a fourth digit only to reach the 5610 subtree; fourth digits 1 to 9
                // are MASTER_CARD.
                if (inputLength < 4) {
                  return CardTypes.CardType.UNKNOWN;
                }
                switch (cardNumber.charAt(3)) {
                  case '0':
                    if (inputLength < 5) {
                      return CardTypes.CardType.UNKNOWN;
                    }
                    // Under 5610 the fifth digit 6 is the one that continues, toward the 561066
                    // exception. 0 to 5, 8 and 9 return MASTER_CARD directly, and 7 reaches
                    // MASTER_CARD through the default branch.
                    switch (cardNumber.charAt(4)) {
                      case '0':
                        return CardTypes.CardType.MASTER_CARD;
                      case '1':
                        return CardTypes.CardType.MASTER_CARD;
                      case '2':
                        return CardTypes.CardType.MASTER_CARD;
                      case '3':
                        return CardTypes.CardType.MASTER_CARD;
                      case '4':
                        return CardTypes.CardType.MASTER_CARD;
                      case '5':
                        return CardTypes.CardType.MASTER_CARD;
                      case '8':
                      case '9':
                        return CardTypes.CardType.MASTER_CARD;
                      case '6':
                        if (inputLength < 6) {
                          return CardTypes.CardType.UNKNOWN;
                        }
                        // Example: "561066" gives INTERAC, while "561065" and "561067" give
                        // MASTER_CARD.
                        switch (cardNumber.charAt(5)) {
                          case '0':
                            return CardTypes.CardType.MASTER_CARD;
                          case '1':
                            return CardTypes.CardType.MASTER_CARD;
                          case '2':
                            return CardTypes.CardType.MASTER_CARD;
                          case '3':
                            return CardTypes.CardType.MASTER_CARD;
                          case '4':
                            return CardTypes.CardType.MASTER_CARD;
                          case '5':
                            return CardTypes.CardType.MASTER_CARD;
                          case '6':
                            return CardTypes.CardType.INTERAC;
                          case '7':
                            return CardTypes.CardType.MASTER_CARD;
                          case '8':
                            return CardTypes.CardType.MASTER_CARD;
                          case '9':
                            return CardTypes.CardType.MASTER_CARD;
                          default:
                            return CardTypes.CardType.MASTER_CARD;
                        }
                      default:
                        return CardTypes.CardType.MASTER_CARD;
                    }
                  case '1':
                    return CardTypes.CardType.MASTER_CARD;
                  case '2':
                    return CardTypes.CardType.MASTER_CARD;
                  case '3':
                    return CardTypes.CardType.MASTER_CARD;
                  case '4':
                    return CardTypes.CardType.MASTER_CARD;
                  case '5':
                    return CardTypes.CardType.MASTER_CARD;
                  case '6':
                    return CardTypes.CardType.MASTER_CARD;
                  case '7':
                    return CardTypes.CardType.MASTER_CARD;
                  case '8':
                    return CardTypes.CardType.MASTER_CARD;
                  case '9':
                    return CardTypes.CardType.MASTER_CARD;
                  default:
                    return CardTypes.CardType.MASTER_CARD;
                }
              case '2':
                return CardTypes.CardType.MASTER_CARD;
              case '3':
                return CardTypes.CardType.MASTER_CARD;
              case '4':
                return CardTypes.CardType.MASTER_CARD;
              case '5':
                return CardTypes.CardType.MASTER_CARD;
              case '6':
                return CardTypes.CardType.MASTER_CARD;
              case '7':
                return CardTypes.CardType.MASTER_CARD;
              case '8':
                return CardTypes.CardType.MASTER_CARD;
              case '9':
                return CardTypes.CardType.MASTER_CARD;
              default:
                return CardTypes.CardType.MASTER_CARD;
            }
          // 57 is MASTER_CARD at two digits.
          case '7':
            return CardTypes.CardType.MASTER_CARD;
          // 58 mixes MASTER_CARD ranges with many exact INTERAC prefixes. 580 is MASTER_CARD and
          // 581 holds both brands. 582, 583, 585, 588 and 589 hold only INTERAC prefixes, and 584,
          // 586 and 587 give UNKNOWN.
          case '8':
            if (inputLength < 3) {
              return CardTypes.CardType.UNKNOWN;
            }
            switch (cardNumber.charAt(2)) {
              case '0':
                return CardTypes.CardType.MASTER_CARD;
              case '1':
                if (inputLength < 4) {
                  return CardTypes.CardType.UNKNOWN;
                }
                // 5810 to 5812 and 5817 are MASTER_CARD at four digits. 5813, 5816 and 5818 need
                // more digits, and 5814, 5815 and 5819 give UNKNOWN.
                switch (cardNumber.charAt(3)) {
                  case '0':
                    return CardTypes.CardType.MASTER_CARD;
                  case '1':
                    return CardTypes.CardType.MASTER_CARD;
                  case '2':
                    return CardTypes.CardType.MASTER_CARD;
                  case '3':
                    if (inputLength < 5) {
                      return CardTypes.CardType.UNKNOWN;
                    }
                    // Under 5813, fifth digits 0 to 2 are MASTER_CARD, 3 needs a sixth digit, and
                    // 5 leads to 581353. A fifth digit of 4 or 6 to 9 gives UNKNOWN.
                    switch (cardNumber.charAt(4)) {
                      case '0':
                        return CardTypes.CardType.MASTER_CARD;
                      case '1':
                        return CardTypes.CardType.MASTER_CARD;
                      case '2':
                        return CardTypes.CardType.MASTER_CARD;
                      case '3':
                        if (inputLength < 6) {
                          return CardTypes.CardType.UNKNOWN;
                        }
                        // Sixth digit after 58133: 0 to 8 give MASTER_CARD and 9 gives INTERAC, so
                        // 581338 and 581339 differ in brand.
                        switch (cardNumber.charAt(5)) {
                          case '0':
                            return CardTypes.CardType.MASTER_CARD;
                          case '1':
                            return CardTypes.CardType.MASTER_CARD;
                          case '2':
                            return CardTypes.CardType.MASTER_CARD;
                          case '3':
                            return CardTypes.CardType.MASTER_CARD;
                          case '4':
                            return CardTypes.CardType.MASTER_CARD;
                          case '5':
                            return CardTypes.CardType.MASTER_CARD;
                          case '6':
                            return CardTypes.CardType.MASTER_CARD;
                          case '7':
                            return CardTypes.CardType.MASTER_CARD;
                          case '8':
                            return CardTypes.CardType.MASTER_CARD;
                          case '9':
                            return CardTypes.CardType.INTERAC;
                          default:
                            return CardTypes.CardType.UNKNOWN;
                        }
                      case '5':
                        if (inputLength < 6) {
                          return CardTypes.CardType.UNKNOWN;
                        }
                        if (cardNumber.charAt(5) != '3') {
                          return CardTypes.CardType.UNKNOWN;
                        }
                        return CardTypes.CardType.INTERAC;
                      default:
                        return CardTypes.CardType.UNKNOWN;
                    }
                  // 5816 is INTERAC for 581626, 581627 and 581628, once the fifth digit is
                  // confirmed as 2.
                  case '6':
                    if (inputLength < 5) {
                      return CardTypes.CardType.UNKNOWN;
                    }
                    if (cardNumber.charAt(4) != '2') {
                      return CardTypes.CardType.UNKNOWN;
                    }
                    if (inputLength < 6) {
                      return CardTypes.CardType.UNKNOWN;
                    }
                    switch (cardNumber.charAt(5)) {
                      case '6':
                        return CardTypes.CardType.INTERAC;
                      case '7':
                        return CardTypes.CardType.INTERAC;
                      case '8':
                        return CardTypes.CardType.INTERAC;
                      default:
                        return CardTypes.CardType.UNKNOWN;
                    }
                  case '7':
                    return CardTypes.CardType.MASTER_CARD;
                  // 5818 holds 581809, 581828 and 581889 as six-digit prefixes, and one nine-digit
                  // prefix, 581890225, under fifth digit 9.
                  case '8':
                    if (inputLength < 5) {
                      return CardTypes.CardType.UNKNOWN;
                    }
                    switch (cardNumber.charAt(4)) {
                      case '0':
                        if (inputLength < 6) {
                          return CardTypes.CardType.UNKNOWN;
                        }
                        if (cardNumber.charAt(5) != '9') {
                          return CardTypes.CardType.UNKNOWN;
                        }
                        return CardTypes.CardType.INTERAC;
                      case '2':
                        if (inputLength < 6) {
                          return CardTypes.CardType.UNKNOWN;
                        }
                        if (cardNumber.charAt(5) != '8') {
                          return CardTypes.CardType.UNKNOWN;
                        }
                        return CardTypes.CardType.INTERAC;
                      case '8':
                        if (inputLength < 6) {
                          return CardTypes.CardType.UNKNOWN;
                        }
                        if (cardNumber.charAt(5) != '9') {
                          return CardTypes.CardType.UNKNOWN;
                        }
                        return CardTypes.CardType.INTERAC;
                      // Under 58189 every remaining digit must match in order, so the brand
                      // appears only once all nine characters are present; shorter input gives
                      // UNKNOWN.
                      case '9':
                        if (inputLength < 6) {
                          return CardTypes.CardType.UNKNOWN;
                        }
                        if (cardNumber.charAt(5) != '0') {
                          return CardTypes.CardType.UNKNOWN;
                        }
                        if (inputLength < 7) {
                          return CardTypes.CardType.UNKNOWN;
                        }
                        if (cardNumber.charAt(6) != '2') {
                          return CardTypes.CardType.UNKNOWN;
                        }
                        if (inputLength < 8) {
                          return CardTypes.CardType.UNKNOWN;
                        }
                        if (cardNumber.charAt(7) != '2') {
                          return CardTypes.CardType.UNKNOWN;
                        }
                        if (inputLength < 9) {
                          return CardTypes.CardType.UNKNOWN;
                        }
                        if (cardNumber.charAt(8) != '5') {
                          return CardTypes.CardType.UNKNOWN;
                        }
                        return CardTypes.CardType.INTERAC;
                      default:
                        return CardTypes.CardType.UNKNOWN;
                    }
                  default:
                    return CardTypes.CardType.UNKNOWN;
                }
              // 582 accepts 582163 and 582133, both through a fourth digit of 1.
              case '2':
                if (inputLength < 4) {
                  return CardTypes.CardType.UNKNOWN;
                }
                if (cardNumber.charAt(3) != '1') {
                  return CardTypes.CardType.UNKNOWN;
                }
                if (inputLength < 5) {
                  return CardTypes.CardType.UNKNOWN;
                }
                switch (cardNumber.charAt(4)) {
                  case '6':
                    if (inputLength < 6) {
                      return CardTypes.CardType.UNKNOWN;
                    }
                    if (cardNumber.charAt(5) != '3') {
                      return CardTypes.CardType.UNKNOWN;
                    }
                    return CardTypes.CardType.INTERAC;
                  case '3':
                    if (inputLength < 6) {
                      return CardTypes.CardType.UNKNOWN;
                    }
                    if (cardNumber.charAt(5) != '3') {
                      return CardTypes.CardType.UNKNOWN;
                    }
                    return CardTypes.CardType.INTERAC;
                  default:
                    return CardTypes.CardType.UNKNOWN;
                }
              // 583 accepts 583360 and 583359, both through a fourth digit of 3.
              case '3':
                if (inputLength < 4) {
                  return CardTypes.CardType.UNKNOWN;
                }
                if (cardNumber.charAt(3) != '3') {
                  return CardTypes.CardType.UNKNOWN;
                }
                if (inputLength < 5) {
                  return CardTypes.CardType.UNKNOWN;
                }
                switch (cardNumber.charAt(4)) {
                  case '6':
                    if (inputLength < 6) {
                      return CardTypes.CardType.UNKNOWN;
                    }
                    if (cardNumber.charAt(5) != '0') {
                      return CardTypes.CardType.UNKNOWN;
                    }
                    return CardTypes.CardType.INTERAC;
                  case '5':
                    if (inputLength < 6) {
                      return CardTypes.CardType.UNKNOWN;
                    }
                    if (cardNumber.charAt(5) != '9') {
                      return CardTypes.CardType.UNKNOWN;
                    }
                    return CardTypes.CardType.INTERAC;
                  default:
                    return CardTypes.CardType.UNKNOWN;
                }
              // 585 accepts 585956 and 585831; other fourth digits give UNKNOWN.
              case '5':
                if (inputLength < 4) {
                  return CardTypes.CardType.UNKNOWN;
                }
                switch (cardNumber.charAt(3)) {
                  case '9':
                    if (inputLength < 5) {
                      return CardTypes.CardType.UNKNOWN;
                    }
                    if (cardNumber.charAt(4) != '5') {
                      return CardTypes.CardType.UNKNOWN;
                    }
                    if (inputLength < 6) {
                      return CardTypes.CardType.UNKNOWN;
                    }
                    if (cardNumber.charAt(5) != '6') {
                      return CardTypes.CardType.UNKNOWN;
                    }
                    return CardTypes.CardType.INTERAC;
                  case '8':
                    if (inputLength < 5) {
                      return CardTypes.CardType.UNKNOWN;
                    }
                    if (cardNumber.charAt(4) != '3') {
                      return CardTypes.CardType.UNKNOWN;
                    }
                    if (inputLength < 6) {
                      return CardTypes.CardType.UNKNOWN;
                    }
                    if (cardNumber.charAt(5) != '1') {
                      return CardTypes.CardType.UNKNOWN;
                    }
                    return CardTypes.CardType.INTERAC;
                  default:
                    return CardTypes.CardType.UNKNOWN;
                }
              // 588 branches on the fourth digit to 5886, 5888 and 5889. The 5888 path reaches
              // charAt(9), the deepest index this method reads, for its ten-digit prefixes.
              case '8':
                if (inputLength < 4) {
                  return CardTypes.CardType.UNKNOWN;
                }
                switch (cardNumber.charAt(3)) {
                  case '6':
                    if (inputLength < 5) {
                      return CardTypes.CardType.UNKNOWN;
                    }
                    switch (cardNumber.charAt(4)) {
                      case '0':
                        if (inputLength < 6) {
                          return CardTypes.CardType.UNKNOWN;
                        }
                        if (cardNumber.charAt(5) != '9') {
                          return CardTypes.CardType.UNKNOWN;
                        }
                        return CardTypes.CardType.INTERAC;
                      case '5':
                        if (inputLength < 6) {
                          return CardTypes.CardType.UNKNOWN;
                        }
                        if (cardNumber.charAt(5) != '4') {
                          return CardTypes.CardType.UNKNOWN;
                        }
                        return CardTypes.CardType.INTERAC;
                      default:
                        return CardTypes.CardType.UNKNOWN;
                    }
                  case '8':
                    if (inputLength < 5) {
                      return CardTypes.CardType.UNKNOWN;
                    }
                    // 5888 gives 588833 at six digits, or continues through 5888900 and 7 to the
                    // ten-digit prefixes 5888900759 and 5888900708. No other ending matches.
                    switch (cardNumber.charAt(4)) {
                      case '3':
                        if (inputLength < 6) {
                          return CardTypes.CardType.UNKNOWN;
                        }
                        if (cardNumber.charAt(5) != '3') {
                          return CardTypes.CardType.UNKNOWN;
                        }
                        return CardTypes.CardType.INTERAC;
                      case '9':
                        if (inputLength < 6) {
                          return CardTypes.CardType.UNKNOWN;
                        }
                        if (cardNumber.charAt(5) != '0') {
                          return CardTypes.CardType.UNKNOWN;
                        }
                        if (inputLength < 7) {
                          return CardTypes.CardType.UNKNOWN;
                        }
                        if (cardNumber.charAt(6) != '0') {
                          return CardTypes.CardType.UNKNOWN;
                        }
                        if (inputLength < 8) {
                          return CardTypes.CardType.UNKNOWN;
                        }
                        if (cardNumber.charAt(7) != '7') {
                          return CardTypes.CardType.UNKNOWN;
                        }
                        if (inputLength < 9) {
                          return CardTypes.CardType.UNKNOWN;
                        }
                        // The ninth digit picks which tenth digit is required: 5 needs 9 and 0
                        // needs 8, so "5888900758" gives UNKNOWN.
                        switch (cardNumber.charAt(8)) {
                          case '5':
                            // The tenth character is the furthest this method reads, so input
                            // longer than ten characters always gives the same result as its first
                            // ten.
                            if (inputLength < 10) {
                              return CardTypes.CardType.UNKNOWN;
                            }
                            if (cardNumber.charAt(9) != '9') {
                              return CardTypes.CardType.UNKNOWN;
                            }
                            return CardTypes.CardType.INTERAC;
                          case '0':
                            if (inputLength < 10) {
                              return CardTypes.CardType.UNKNOWN;
                            }
                            if (cardNumber.charAt(9) != '8') {
                              return CardTypes.CardType.UNKNOWN;
                            }
                            return CardTypes.CardType.INTERAC;
                          default:
                            return CardTypes.CardType.UNKNOWN;
                        }
                      default:
                        return CardTypes.CardType.UNKNOWN;
                    }
                  case '9':
                    if (inputLength < 5) {
                      return CardTypes.CardType.UNKNOWN;
                    }
                    // 5889 accepts 588903 and 588988.
                    switch (cardNumber.charAt(4)) {
                      case '0':
                        if (inputLength < 6) {
                          return CardTypes.CardType.UNKNOWN;
                        }
                        if (cardNumber.charAt(5) != '3') {
                          return CardTypes.CardType.UNKNOWN;
                        }
                        return CardTypes.CardType.INTERAC;
                      case '8':
                        if (inputLength < 6) {
                          return CardTypes.CardType.UNKNOWN;
                        }
                        if (cardNumber.charAt(5) != '8') {
                          return CardTypes.CardType.UNKNOWN;
                        }
                        return CardTypes.CardType.INTERAC;
                      default:
                        return CardTypes.CardType.UNKNOWN;
                    }
                  default:
                    return CardTypes.CardType.UNKNOWN;
                }
              // 589 accepts 589251, 589297, 589542 and 589781; fourth digits other than 2, 5 and 7
              // give UNKNOWN.
              case '9':
                if (inputLength < 4) {
                  return CardTypes.CardType.UNKNOWN;
                }
                switch (cardNumber.charAt(3)) {
                  case '2':
                    if (inputLength < 5) {
                      return CardTypes.CardType.UNKNOWN;
                    }
                    switch (cardNumber.charAt(4)) {
                      case '5':
                        if (inputLength < 6) {
                          return CardTypes.CardType.UNKNOWN;
                        }
                        if (cardNumber.charAt(5) != '1') {
                          return CardTypes.CardType.UNKNOWN;
                        }
                        return CardTypes.CardType.INTERAC;
                      case '9':
                        if (inputLength < 6) {
                          return CardTypes.CardType.UNKNOWN;
                        }
                        if (cardNumber.charAt(5) != '7') {
                          return CardTypes.CardType.UNKNOWN;
                        }
                        return CardTypes.CardType.INTERAC;
                      default:
                        return CardTypes.CardType.UNKNOWN;
                    }
                  case '5':
                    if (inputLength < 5) {
                      return CardTypes.CardType.UNKNOWN;
                    }
                    if (cardNumber.charAt(4) != '4') {
                      return CardTypes.CardType.UNKNOWN;
                    }
                    if (inputLength < 6) {
                      return CardTypes.CardType.UNKNOWN;
                    }
                    if (cardNumber.charAt(5) != '2') {
                      return CardTypes.CardType.UNKNOWN;
                    }
                    return CardTypes.CardType.INTERAC;
                  case '7':
                    if (inputLength < 5) {
                      return CardTypes.CardType.UNKNOWN;
                    }
                    if (cardNumber.charAt(4) != '8') {
                      return CardTypes.CardType.UNKNOWN;
                    }
                    if (inputLength < 6) {
                      return CardTypes.CardType.UNKNOWN;
                    }
                    if (cardNumber.charAt(5) != '1') {
                      return CardTypes.CardType.UNKNOWN;
                    }
                    return CardTypes.CardType.INTERAC;
                  default:
                    return CardTypes.CardType.UNKNOWN;
                }
              default:
                return CardTypes.CardType.UNKNOWN;
            }
          // 59 and any second character after 5 not listed above give UNKNOWN.
          default:
            return CardTypes.CardType.UNKNOWN;
        }
      // First digit 7 requires 77 and then one of three exact six-digit prefixes: 771227 gives
      // SQUARE_CAPITAL_CARD, and 778273 or 778332 give SQUARE_GIFT_CARD_V2. Any other second digit
      // after 7 gives UNKNOWN.
      case '7':
        if (inputLength < 2) {
          return CardTypes.CardType.UNKNOWN;
        }
        // A mismatch at the second digit ends the walk before the next length check, so "71" gives
        // UNKNOWN at once.
        if (cardNumber.charAt(1) != '7') {
          return CardTypes.CardType.UNKNOWN;
        }
        if (inputLength < 3) {
          return CardTypes.CardType.UNKNOWN;
        }
        switch (cardNumber.charAt(2)) {
          case '1':
            if (inputLength < 4) {
              return CardTypes.CardType.UNKNOWN;
            }
            if (cardNumber.charAt(3) != '2') {
              return CardTypes.CardType.UNKNOWN;
            }
            if (inputLength < 5) {
              return CardTypes.CardType.UNKNOWN;
            }
            if (cardNumber.charAt(4) != '2') {
              return CardTypes.CardType.UNKNOWN;
            }
            if (inputLength < 6) {
              return CardTypes.CardType.UNKNOWN;
            }
            if (cardNumber.charAt(5) != '7') {
              return CardTypes.CardType.UNKNOWN;
            }
            return CardTypes.CardType.SQUARE_CAPITAL_CARD;
          case '8':
            if (inputLength < 4) {
              return CardTypes.CardType.UNKNOWN;
            }
            // Both SQUARE_GIFT_CARD_V2 prefixes share 778 and split on the fourth digit.
            switch (cardNumber.charAt(3)) {
              case '2':
                if (inputLength < 5) {
                  return CardTypes.CardType.UNKNOWN;
                }
                if (cardNumber.charAt(4) != '7') {
                  return CardTypes.CardType.UNKNOWN;
                }
                if (inputLength < 6) {
                  return CardTypes.CardType.UNKNOWN;
                }
                if (cardNumber.charAt(5) != '3') {
                  return CardTypes.CardType.UNKNOWN;
                }
                return CardTypes.CardType.SQUARE_GIFT_CARD_V2;
              case '3':
                if (inputLength < 5) {
                  return CardTypes.CardType.UNKNOWN;
                }
                if (cardNumber.charAt(4) != '3') {
                  return CardTypes.CardType.UNKNOWN;
                }
                if (inputLength < 6) {
                  return CardTypes.CardType.UNKNOWN;
                }
                if (cardNumber.charAt(5) != '2') {
                  return CardTypes.CardType.UNKNOWN;
                }
                return CardTypes.CardType.SQUARE_GIFT_CARD_V2;
              default:
                return CardTypes.CardType.UNKNOWN;
            }
          default:
            return CardTypes.CardType.UNKNOWN;
        }
      // First digit 6 covers DISCOVER, UNION_PAY, MASTER_CARD, EFTPOS and INTERAC. 65 is DISCOVER
      // and 67 is MASTER_CARD at two digits. 60, 62, 63 and 64 read further, and 61, 66, 68 and 69
      // give UNKNOWN.
      case '6':
        if (inputLength < 2) {
          return CardTypes.CardType.UNKNOWN;
        }
        switch (cardNumber.charAt(1)) {
          case '0':
            if (inputLength < 3) {
              return CardTypes.CardType.UNKNOWN;
            }
            // 60 gives DISCOVER for 6011 and otherwise only exact six-digit INTERAC prefixes under
            // 600, 601, 603 and 606. Third digits 2, 4, 5, 7, 8 and 9 give UNKNOWN.
            switch (cardNumber.charAt(2)) {
              case '0':
                if (inputLength < 4) {
                  return CardTypes.CardType.UNKNOWN;
                }
                if (cardNumber.charAt(3) != '8') {
                  return CardTypes.CardType.UNKNOWN;
                }
                if (inputLength < 5) {
                  return CardTypes.CardType.UNKNOWN;
                }
                if (cardNumber.charAt(4) != '7') {
                  return CardTypes.CardType.UNKNOWN;
                }
                if (inputLength < 6) {
                  return CardTypes.CardType.UNKNOWN;
                }
                if (cardNumber.charAt(5) != '6') {
                  return CardTypes.CardType.UNKNOWN;
                }
                return CardTypes.CardType.INTERAC;
              case '1':
                if (inputLength < 4) {
                  return CardTypes.CardType.UNKNOWN;
                }
                // 6011 settles DISCOVER at four digits, while 6016, 6017, 6018 and 6019 each lead
                // to one six-digit INTERAC prefix: 601688, 601725, 601887 and 601962.
                switch (cardNumber.charAt(3)) {
                  case '1':
                    return CardTypes.CardType.DISCOVER;
                  case '6':
                    if (inputLength < 5) {
                      return CardTypes.CardType.UNKNOWN;
                    }
                    if (cardNumber.charAt(4) != '8') {
                      return CardTypes.CardType.UNKNOWN;
                    }
                    if (inputLength < 6) {
                      return CardTypes.CardType.UNKNOWN;
                    }
                    if (cardNumber.charAt(5) != '8') {
                      return CardTypes.CardType.UNKNOWN;
                    }
                    return CardTypes.CardType.INTERAC;
                  case '7':
                    if (inputLength < 5) {
                      return CardTypes.CardType.UNKNOWN;
                    }
                    if (cardNumber.charAt(4) != '2') {
                      return CardTypes.CardType.UNKNOWN;
                    }
                    if (inputLength < 6) {
                      return CardTypes.CardType.UNKNOWN;
                    }
                    if (cardNumber.charAt(5) != '5') {
                      return CardTypes.CardType.UNKNOWN;
                    }
                    return CardTypes.CardType.INTERAC;
                  case '8':
                    if (inputLength < 5) {
                      return CardTypes.CardType.UNKNOWN;
                    }
                    if (cardNumber.charAt(4) != '8') {
                      return CardTypes.CardType.UNKNOWN;
                    }
                    if (inputLength < 6) {
                      return CardTypes.CardType.UNKNOWN;
                    }
                    if (cardNumber.charAt(5) != '7') {
                      return CardTypes.CardType.UNKNOWN;
                    }
                    return CardTypes.CardType.INTERAC;
                  case '9':
                    if (inputLength < 5) {
                      return CardTypes.CardType.UNKNOWN;
                    }
                    if (cardNumber.charAt(4) != '6') {
                      return CardTypes.CardType.UNKNOWN;
                    }
                    if (inputLength < 6) {
                      return CardTypes.CardType.UNKNOWN;
                    }
                    if (cardNumber.charAt(5) != '2') {
                      return CardTypes.CardType.UNKNOWN;
                    }
                    return CardTypes.CardType.INTERAC;
                  default:
                    return CardTypes.CardType.UNKNOWN;
                }
              case '3':
                if (inputLength < 4) {
                  return CardTypes.CardType.UNKNOWN;
                }
                // 603 holds 603164, 603210, 603214, 603269, 603682 and 603683.
                switch (cardNumber.charAt(3)) {
                  case '1':
                    if (inputLength < 5) {
                      return CardTypes.CardType.UNKNOWN;
                    }
                    if (cardNumber.charAt(4) != '6') {
                      return CardTypes.CardType.UNKNOWN;
                    }
                    if (inputLength < 6) {
                      return CardTypes.CardType.UNKNOWN;
                    }
                    if (cardNumber.charAt(5) != '4') {
                      return CardTypes.CardType.UNKNOWN;
                    }
                    return CardTypes.CardType.INTERAC;
                  case '2':
                    if (inputLength < 5) {
                      return CardTypes.CardType.UNKNOWN;
                    }
                    // 60321 takes a sixth digit of 0 or 4, so two prefixes share one path.
                    switch (cardNumber.charAt(4)) {
                      case '1':
                        if (inputLength < 6) {
                          return CardTypes.CardType.UNKNOWN;
                        }
                        switch (cardNumber.charAt(5)) {
                          case '0':
                            return CardTypes.CardType.INTERAC;
                          case '4':
                            return CardTypes.CardType.INTERAC;
                          default:
                            return CardTypes.CardType.UNKNOWN;
                        }
                      case '6':
                        if (inputLength < 6) {
                          return CardTypes.CardType.UNKNOWN;
                        }
                        if (cardNumber.charAt(5) != '9') {
                          return CardTypes.CardType.UNKNOWN;
                        }
                        return CardTypes.CardType.INTERAC;
                      default:
                        return CardTypes.CardType.UNKNOWN;
                    }
                  case '6':
                    if (inputLength < 5) {
                      return CardTypes.CardType.UNKNOWN;
                    }
                    if (cardNumber.charAt(4) != '8') {
                      return CardTypes.CardType.UNKNOWN;
                    }
                    if (inputLength < 6) {
                      return CardTypes.CardType.UNKNOWN;
                    }
                    // 603682 and 603683 share five digits and differ only in the last.
                    switch (cardNumber.charAt(5)) {
                      case '2':
                        return CardTypes.CardType.INTERAC;
                      case '3':
                        return CardTypes.CardType.INTERAC;
                      default:
                        return CardTypes.CardType.UNKNOWN;
                    }
                  default:
                    return CardTypes.CardType.UNKNOWN;
                }
              case '6':
                if (inputLength < 4) {
                  return CardTypes.CardType.UNKNOWN;
                }
                // 606 holds 606089 and 606357.
                switch (cardNumber.charAt(3)) {
                  case '0':
                    if (inputLength < 5) {
                      return CardTypes.CardType.UNKNOWN;
                    }
                    if (cardNumber.charAt(4) != '8') {
                      return CardTypes.CardType.UNKNOWN;
                    }
                    if (inputLength < 6) {
                      return CardTypes.CardType.UNKNOWN;
                    }
                    if (cardNumber.charAt(5) != '9') {
                      return CardTypes.CardType.UNKNOWN;
                    }
                    return CardTypes.CardType.INTERAC;
                  case '3':
                    if (inputLength < 5) {
                      return CardTypes.CardType.UNKNOWN;
                    }
                    if (cardNumber.charAt(4) != '5') {
                      return CardTypes.CardType.UNKNOWN;
                    }
                    if (inputLength < 6) {
                      return CardTypes.CardType.UNKNOWN;
                    }
                    if (cardNumber.charAt(5) != '7') {
                      return CardTypes.CardType.UNKNOWN;
                    }
                    return CardTypes.CardType.INTERAC;
                  default:
                    return CardTypes.CardType.UNKNOWN;
                }
              default:
                return CardTypes.CardType.UNKNOWN;
            }
          // 62 mixes UNION_PAY ranges with INTERAC prefixes. UNION_PAY covers 622126 through
          // 622925, 624 to 626, and 6282 through 6288. INTERAC matches are 621749, 622033, 622122,
          // 623423, 627135, 627740, 628042, 628068 and 629441 through 629454. 620 gives UNKNOWN.
          case '2':
            if (inputLength < 3) {
              return CardTypes.CardType.UNKNOWN;
            }
            switch (cardNumber.charAt(2)) {
              case '1':
                if (inputLength < 4) {
                  return CardTypes.CardType.UNKNOWN;
                }
                if (cardNumber.charAt(3) != '7') {
                  return CardTypes.CardType.UNKNOWN;
                }
                if (inputLength < 5) {
                  return CardTypes.CardType.UNKNOWN;
                }
                if (cardNumber.charAt(4) != '4') {
                  return CardTypes.CardType.UNKNOWN;
                }
                if (inputLength < 6) {
                  return CardTypes.CardType.UNKNOWN;
                }
                if (cardNumber.charAt(5) != '9') {
                  return CardTypes.CardType.UNKNOWN;
                }
                return CardTypes.CardType.INTERAC;
              case '2':
                if (inputLength < 4) {
                  return CardTypes.CardType.UNKNOWN;
                }
                // 6220 leads to the INTERAC prefix 622033, which lies outside the UNION_PAY range.
                // 6222 to 6228 are UNION_PAY at four digits, while 6221 and 6229 need more digits
                // to find the two ends of the range.
                switch (cardNumber.charAt(3)) {
                  case '0':
                    if (inputLength < 5) {
                      return CardTypes.CardType.UNKNOWN;
                    }
                    if (cardNumber.charAt(4) != '3') {
                      return CardTypes.CardType.UNKNOWN;
                    }
                    if (inputLength < 6) {
                      return CardTypes.CardType.UNKNOWN;
                    }
                    if (cardNumber.charAt(5) != '3') {
                      return CardTypes.CardType.UNKNOWN;
                    }
                    return CardTypes.CardType.INTERAC;
                  case '1':
                    if (inputLength < 5) {
                      return CardTypes.CardType.UNKNOWN;
                    }
                    switch (cardNumber.charAt(4)) {
                      case '2':
                        if (inputLength < 6) {
                          return CardTypes.CardType.UNKNOWN;
                        }
                        // Sixth digit after 62212: 2 gives INTERAC for 622122 and 6 to 9 give
                        // UNION_PAY, while 0, 1, 3, 4 and 5 give UNKNOWN. So "622125" is UNKNOWN
                        // and "622126" starts the range.
                        switch (cardNumber.charAt(5)) {
                          case '2':
                            return CardTypes.CardType.INTERAC;
                          case '6':
                            return CardTypes.CardType.UNION_PAY;
                          case '7':
                            return CardTypes.CardType.UNION_PAY;
                          case '8':
                            return CardTypes.CardType.UNION_PAY;
                          case '9':
                            return CardTypes.CardType.UNION_PAY;
                          default:
                            return CardTypes.CardType.UNKNOWN;
                        }
                      case '3':
                        // 62213 through 62219 are UNION_PAY at five digits.
                        return CardTypes.CardType.UNION_PAY;
                      case '4':
                        return CardTypes.CardType.UNION_PAY;
                      case '5':
                        return CardTypes.CardType.UNION_PAY;
                      case '6':
                        return CardTypes.CardType.UNION_PAY;
                      case '7':
                        return CardTypes.CardType.UNION_PAY;
                      case '8':
                        return CardTypes.CardType.UNION_PAY;
                      case '9':
                        return CardTypes.CardType.UNION_PAY;
                      default:
                        return CardTypes.CardType.UNKNOWN;
                    }
                  case '2':
                    return CardTypes.CardType.UNION_PAY;
                  case '3':
                    return CardTypes.CardType.UNION_PAY;
                  case '4':
                    return CardTypes.CardType.UNION_PAY;
                  case '5':
                    return CardTypes.CardType.UNION_PAY;
                  case '6':
                    return CardTypes.CardType.UNION_PAY;
                  case '7':
                    return CardTypes.CardType.UNION_PAY;
                  case '8':
                    return CardTypes.CardType.UNION_PAY;
                  case '9':
                    if (inputLength < 5) {
                      return CardTypes.CardType.UNKNOWN;
                    }
                    // Upper end of the range: 62290 and 62291 are UNION_PAY at five digits, and
                    // 62292 needs a sixth digit from 0 to 5. So "622925" is UNION_PAY and "622926"
                    // is UNKNOWN.
                    switch (cardNumber.charAt(4)) {
                      case '0':
                        return CardTypes.CardType.UNION_PAY;
                      case '1':
                        return CardTypes.CardType.UNION_PAY;
                      case '2':
                        if (inputLength < 6) {
                          return CardTypes.CardType.UNKNOWN;
                        }
                        switch (cardNumber.charAt(5)) {
                          case '0':
                            return CardTypes.CardType.UNION_PAY;
                          case '1':
                            return CardTypes.CardType.UNION_PAY;
                          case '2':
                            return CardTypes.CardType.UNION_PAY;
                          case '3':
                            return CardTypes.CardType.UNION_PAY;
                          case '4':
                            return CardTypes.CardType.UNION_PAY;
                          case '5':
                            return CardTypes.CardType.UNION_PAY;
                          default:
                            return CardTypes.CardType.UNKNOWN;
                        }
                      default:
                        return CardTypes.CardType.UNKNOWN;
                    }
                  default:
                    return CardTypes.CardType.UNKNOWN;
                }
              // 623 matches only 623423.
              case '3':
                if (inputLength < 4) {
                  return CardTypes.CardType.UNKNOWN;
                }
                if (cardNumber.charAt(3) != '4') {
                  return CardTypes.CardType.UNKNOWN;
                }
                if (inputLength < 5) {
                  return CardTypes.CardType.UNKNOWN;
                }
                if (cardNumber.charAt(4) != '2') {
                  return CardTypes.CardType.UNKNOWN;
                }
                if (inputLength < 6) {
                  return CardTypes.CardType.UNKNOWN;
                }
                if (cardNumber.charAt(5) != '3') {
                  return CardTypes.CardType.UNKNOWN;
                }
                return CardTypes.CardType.INTERAC;
              // 624, 625 and 626 are UNION_PAY at three digits.
              case '4':
                return CardTypes.CardType.UNION_PAY;
              case '5':
                return CardTypes.CardType.UNION_PAY;
              case '6':
                return CardTypes.CardType.UNION_PAY;
              // 627 holds 627135 and 627740; other fourth digits give UNKNOWN.
              case '7':
                if (inputLength < 4) {
                  return CardTypes.CardType.UNKNOWN;
                }
                switch (cardNumber.charAt(3)) {
                  case '1':
                    if (inputLength < 5) {
                      return CardTypes.CardType.UNKNOWN;
                    }
                    if (cardNumber.charAt(4) != '3') {
                      return CardTypes.CardType.UNKNOWN;
                    }
                    if (inputLength < 6) {
                      return CardTypes.CardType.UNKNOWN;
                    }
                    if (cardNumber.charAt(5) != '5') {
                      return CardTypes.CardType.UNKNOWN;
                    }
                    return CardTypes.CardType.INTERAC;
                  case '7':
                    if (inputLength < 5) {
                      return CardTypes.CardType.UNKNOWN;
                    }
                    if (cardNumber.charAt(4) != '4') {
                      return CardTypes.CardType.UNKNOWN;
                    }
                    if (inputLength < 6) {
                      return CardTypes.CardType.UNKNOWN;
                    }
                    if (cardNumber.charAt(5) != '0') {
                      return CardTypes.CardType.UNKNOWN;
                    }
                    return CardTypes.CardType.INTERAC;
                  default:
                    return CardTypes.CardType.UNKNOWN;
                }
              case '8':
                if (inputLength < 4) {
                  return CardTypes.CardType.UNKNOWN;
                }
                // 628 splits by fourth digit: 6280 leads to 628042 and 628068 as INTERAC, 6282 to
                // 6288 are UNION_PAY, and 6281 and 6289 give UNKNOWN.
                switch (cardNumber.charAt(3)) {
                  case '0':
                    if (inputLength < 5) {
                      return CardTypes.CardType.UNKNOWN;
                    }
                    switch (cardNumber.charAt(4)) {
                      case '4':
                        if (inputLength < 6) {
                          return CardTypes.CardType.UNKNOWN;
                        }
                        if (cardNumber.charAt(5) != '2') {
                          return CardTypes.CardType.UNKNOWN;
                        }
                        return CardTypes.CardType.INTERAC;
                      case '6':
                        if (inputLength < 6) {
                          return CardTypes.CardType.UNKNOWN;
                        }
                        if (cardNumber.charAt(5) != '8') {
                          return CardTypes.CardType.UNKNOWN;
                        }
                        return CardTypes.CardType.INTERAC;
                      default:
                        return CardTypes.CardType.UNKNOWN;
                    }
                  case '2':
                    return CardTypes.CardType.UNION_PAY;
                  case '3':
                    return CardTypes.CardType.UNION_PAY;
                  case '4':
                    return CardTypes.CardType.UNION_PAY;
                  case '5':
                    return CardTypes.CardType.UNION_PAY;
                  case '6':
                    return CardTypes.CardType.UNION_PAY;
                  case '7':
                    return CardTypes.CardType.UNION_PAY;
                  case '8':
                    return CardTypes.CardType.UNION_PAY;
                  default:
                    return CardTypes.CardType.UNKNOWN;
                }
              // 629 requires 6294, then gives INTERAC for 629441 to 629449 and 629450 to 629454.
              // 629440 and 629455 give UNKNOWN.
              case '9':
                if (inputLength < 4) {
                  return CardTypes.CardType.UNKNOWN;
                }
                if (cardNumber.charAt(3) != '4') {
                  return CardTypes.CardType.UNKNOWN;
                }
                if (inputLength < 5) {
                  return CardTypes.CardType.UNKNOWN;
                }
                switch (cardNumber.charAt(4)) {
                  case '4':
                    if (inputLength < 6) {
                      return CardTypes.CardType.UNKNOWN;
                    }
                    // A sixth digit of 0 is left out here, so the contiguous INTERAC block begins
                    // at 629441.
                    switch (cardNumber.charAt(5)) {
                      case '1':
                      case '2':
                      case '3':
                      case '4':
                      case '5':
                      case '6':
                      case '7':
                      case '8':
                      case '9':
                        return CardTypes.CardType.INTERAC;
                      default:
                        return CardTypes.CardType.UNKNOWN;
                    }
                  case '5':
                    if (inputLength < 6) {
                      return CardTypes.CardType.UNKNOWN;
                    }
                    switch (cardNumber.charAt(5)) {
                      case '0':
                      case '1':
                      case '2':
                      case '3':
                      case '4':
                        return CardTypes.CardType.INTERAC;
                      default:
                        return CardTypes.CardType.UNKNOWN;
                    }
                  default:
                    return CardTypes.CardType.UNKNOWN;
                }
              default:
                return CardTypes.CardType.UNKNOWN;
            }
          // 63 holds one EFTPOS prefix, 637204, and a MASTER_CARD prefix, 6390, settled at four
          // digits. It also holds the INTERAC prefixes 636129, 639133, 639207, 639221 and 639261.
          case '3':
            if (inputLength < 3) {
              return CardTypes.CardType.UNKNOWN;
            }
            switch (cardNumber.charAt(2)) {
              case '6':
                if (inputLength < 4) {
                  return CardTypes.CardType.UNKNOWN;
                }
                if (cardNumber.charAt(3) != '1') {
                  return CardTypes.CardType.UNKNOWN;
                }
                if (inputLength < 5) {
                  return CardTypes.CardType.UNKNOWN;
                }
                if (cardNumber.charAt(4) != '2') {
                  return CardTypes.CardType.UNKNOWN;
                }
                if (inputLength < 6) {
                  return CardTypes.CardType.UNKNOWN;
                }
                if (cardNumber.charAt(5) != '9') {
                  return CardTypes.CardType.UNKNOWN;
                }
                return CardTypes.CardType.INTERAC;
              // 637204 is the one path in this method that returns EFTPOS.
              case '7':
                if (inputLength < 4) {
                  return CardTypes.CardType.UNKNOWN;
                }
                if (cardNumber.charAt(3) != '2') {
                  return CardTypes.CardType.UNKNOWN;
                }
                if (inputLength < 5) {
                  return CardTypes.CardType.UNKNOWN;
                }
                if (cardNumber.charAt(4) != '0') {
                  return CardTypes.CardType.UNKNOWN;
                }
                if (inputLength < 6) {
                  return CardTypes.CardType.UNKNOWN;
                }
                if (cardNumber.charAt(5) != '4') {
                  return CardTypes.CardType.UNKNOWN;
                }
                return CardTypes.CardType.EFTPOS;
              case '9':
                if (inputLength < 4) {
                  return CardTypes.CardType.UNKNOWN;
                }
                // 6390 returns MASTER_CARD, while 6391 and 6392 lead only to INTERAC prefixes.
                switch (cardNumber.charAt(3)) {
                  case '0':
                    return CardTypes.CardType.MASTER_CARD;
                  case '1':
                    if (inputLength < 5) {
                      return CardTypes.CardType.UNKNOWN;
                    }
                    if (cardNumber.charAt(4) != '3') {
                      return CardTypes.CardType.UNKNOWN;
                    }
                    if (inputLength < 6) {
                      return CardTypes.CardType.UNKNOWN;
                    }
                    if (cardNumber.charAt(5) != '3') {
                      return CardTypes.CardType.UNKNOWN;
                    }
                    return CardTypes.CardType.INTERAC;
                  case '2':
                    if (inputLength < 5) {
                      return CardTypes.CardType.UNKNOWN;
                    }
                    switch (cardNumber.charAt(4)) {
                      case '0':
                        if (inputLength < 6) {
                          return CardTypes.CardType.UNKNOWN;
                        }
                        if (cardNumber.charAt(5) != '7') {
                          return CardTypes.CardType.UNKNOWN;
                        }
                        return CardTypes.CardType.INTERAC;
                      case '2':
                        if (inputLength < 6) {
                          return CardTypes.CardType.UNKNOWN;
                        }
                        if (cardNumber.charAt(5) != '1') {
                          return CardTypes.CardType.UNKNOWN;
                        }
                        return CardTypes.CardType.INTERAC;
                      case '6':
                        if (inputLength < 6) {
                          return CardTypes.CardType.UNKNOWN;
                        }
                        if (cardNumber.charAt(5) != '1') {
                          return CardTypes.CardType.UNKNOWN;
                        }
                        return CardTypes.CardType.INTERAC;
                      default:
                        return CardTypes.CardType.UNKNOWN;
                    }
                  default:
                    return CardTypes.CardType.UNKNOWN;
                }
              default:
                return CardTypes.CardType.UNKNOWN;
            }
          // 64 is DISCOVER for 644 to 649, and 640 to 643 give UNKNOWN. The cases are listed in
          // descending order, which has no effect since every case returns.
          case '4':
            if (inputLength < 3) {
              return CardTypes.CardType.UNKNOWN;
            }
            switch (cardNumber.charAt(2)) {
              case '9':
                return CardTypes.CardType.DISCOVER;
              case '8':
                return CardTypes.CardType.DISCOVER;
              case '7':
                return CardTypes.CardType.DISCOVER;
              case '6':
                return CardTypes.CardType.DISCOVER;
              case '5':
                return CardTypes.CardType.DISCOVER;
              case '4':
                return CardTypes.CardType.DISCOVER;
              default:
                return CardTypes.CardType.UNKNOWN;
            }
          // 65 is DISCOVER at two digits with no further reads.
          case '5':
            return CardTypes.CardType.DISCOVER;
          case '7':
            return CardTypes.CardType.MASTER_CARD;
          // Second digits after 6 not handled above give UNKNOWN.
          default:
            return CardTypes.CardType.UNKNOWN;
        }
      // First digits 0, 1, 8 and 9, and any non-digit first character, give UNKNOWN.
      default:
        return CardTypes.CardType.UNKNOWN;
    }
  }
}
